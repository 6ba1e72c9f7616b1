package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item draft schema.
 */
public final class DraftMessageTypes {
  private DraftMessageTypes() {}

  /** The default draft of a stored item; field 144 is the item name. */
  public static final ProtoBufType DRAFT = new ProtoBufType()
      .addElement(533, 1, null)       // kind
      .addElement(548, 2, null)       // second name
      .addElement(539, 3, null)       // position (ProtoCodec.toProto)
      .addElement(548, 144, null);    // item name
}
