package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * One detected activity: 1 activity code (0 car, 1 bicycle, 2 foot, 3 still), 2 time.
 */
public class NlpActivityProto {
  public static final ProtoBufType NLP_ACTIVITY = new ProtoBufType();

  static {
    NLP_ACTIVITY
        .addElement(533, 1, null)
        .addElement(531, 2, null);
  }
}
