package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The logged event that eventlog.EventFactory builds and reads back.
 */
public class EventProtos {
  public static final ProtoBufType eventType = new ProtoBufType();

  static {
    eventType.addElement(533, 1, null);   // event id
    eventType.addElement(531, 2, null);   // time in milliseconds
    eventType.addElement(548, 3, null);
    eventType.addElement(548, 4, null);
  }
}
