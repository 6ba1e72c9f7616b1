package payload;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Draft schemas: the wrapper of a draft's payload (1 the payload proto) and the draft holder
 * (1 item name, 2 kind, 3 payload wrapper, 4 flag, 5 time stamp).
 */
public final class PayloadProtoTypes {
  private PayloadProtoTypes() {}

  public static final ProtoBufType WRAPPER = new ProtoBufType()
      .addElement(539, 1, null);

  public static final ProtoBufType HOLDER = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, WRAPPER)
      .addElement(536, 4, null)
      .addElement(531, 5, null);
}
