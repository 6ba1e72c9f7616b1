package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Check-in item store schemas: the same store entry and wrapper as StoreMessageTypes.
 */
public final class StoreProtoTypes {
  private StoreProtoTypes() {}

  public static final ProtoBufType ENTRY = StoreMessageTypes.ENTRY;

  public static final ProtoBufType UPDATE = StoreMessageTypes.WRAPPER;
}
