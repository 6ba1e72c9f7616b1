package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item service schema (type 77).
 */
public final class ItemServiceProtos {
  private ItemServiceProtos() {}

  /**
   * One store in a sync request: 1 the store id, 2 the client's items (StoreMessageTypes.ENTRY),
   * 3 true when the client changed the store since it last synced (its items then replace the
   * server's).
   */
  public static final ProtoBufType STORE_SYNC = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(1051, 2, StoreMessageTypes.ENTRY)
      .addElement(536, 3, null);

  /** The sync request (CountLabel.buildRequest): 1 the stores to sync. */
  public static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(1051, 1, STORE_SYNC);

  /** The reply handed to ProtoCallback.onProto: 1 each synced store as the server holds it. */
  public static final ProtoBufType RESPONSE = new ProtoBufType()
      .addElement(1051, 1, protos.StoreProtos.STORE);
}
