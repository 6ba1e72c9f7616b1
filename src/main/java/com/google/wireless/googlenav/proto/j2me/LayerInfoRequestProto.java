package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Layer information request schema (type 46).
 */
public final class LayerInfoRequestProto {
  private LayerInfoRequestProto() {}

  public static final ProtoBufType MESSAGE_TYPE = new ProtoBufType()
      .addElement(533, 1, null)                     // sent as 0
      .addElement(548, 2, null)                     // layer title
      .addElement(539, 3, PointProtos.MAP_STATE)    // map state
      .addElement(533, 4, null)                     // sent as 0
      .addElement(533, 5, null)                     // sent as 1
      .addElement(536, 6, null)                     // sent as false
      .addElement(533, 21, null);                   // sent as 1
}
