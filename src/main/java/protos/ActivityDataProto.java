package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The activity report body. Field 1 holds the ActivityRecord protos, whose layout is
 * ActivityRecord's own, so no nested type is named for it.
 */
public class ActivityDataProto {
  public static final ProtoBufType ACTIVITY_DATA = new ProtoBufType();

  static {
    ACTIVITY_DATA
        .addElement(1051, 1, null)
        .addElement(1045, 3, null)
        .addElement(1043, 4, null)          // timestamps
        .addElement(533, 5, null)
        .addElement(1051, 6, NlpActivityProto.NLP_ACTIVITY)
        .addElement(533, 7, null);          // source type
  }
}
