package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The stored place details cache: the index of blocks (1 block id, 2 key) and each block's
 * details (1 key, 4 complete flag, 5 timestamp).
 */
public class StarDetailsProtos {
  public static final ProtoBufType INDEX_ENTRY = new ProtoBufType();

  public static final ProtoBufType INDEX = new ProtoBufType();

  public static final ProtoBufType DETAILS = new ProtoBufType();

  static {
    INDEX_ENTRY
        .addElement(531, 1, null)
        .addElement(548, 2, null);

    INDEX.addElement(1051, 1, INDEX_ENTRY);

    DETAILS
        .addElement(548, 1, null)
        .addElement(536, 4, null)
        .addElement(531, 5, null);
  }
}
