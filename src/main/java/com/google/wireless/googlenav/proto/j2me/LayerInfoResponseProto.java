package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Layer information response schema (type 46).
 */
public final class LayerInfoResponseProto {
  private LayerInfoResponseProto() {}

  /** Response status. */
  static final ProtoBufType STATUS = new ProtoBufType()
      .addElement(533, 1, null);    // response code, 0 is success

  public static final ProtoBufType MESSAGE_TYPE = new ProtoBufType()
      .addElement(539, 1, STATUS)               // status
      .addElement(539, 2, LayerProtos.LAYER);   // layer
}
