package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The contents of one item store: 1 store id, 2 the stored item protos as the store holds them.
 */
public class StoreProtos {
  public static final ProtoBufType STORE = new ProtoBufType();

  static {
    STORE
        .addElement(533, 1, null)
        .addElement(1051, 2, com.google.wireless.googlenav.proto.j2me.StoreMessageTypes.ENTRY);
  }
}
