package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item service schema (type 77).
 */
public final class ItemServiceProtos {
  private ItemServiceProtos() {}

  /** The reply handed to ProtoCallback.onProto; the code reads none of its fields. */
  public static final ProtoBufType RESPONSE = new ProtoBufType();
}
