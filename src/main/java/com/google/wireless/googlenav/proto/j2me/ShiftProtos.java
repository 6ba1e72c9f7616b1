package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Location shift schemas (type 53).
 */
public final class ShiftProtos {
  private ShiftProtos() {}

  /** Shift coefficients, from the server and in storage. */
  public static final ProtoBufType COEFFICIENTS = new ProtoBufType()
      .addElement(533, 1, null)     // version
      .addElement(1043, 2, null)    // six coefficients, millionths
      .addElement(539, 3, null)     // anchor (LatLng.toProto)
      .addElement(533, 4, null)     // longitude tolerance
      .addElement(533, 5, null);    // latitude tolerance

  /** Asks for the coefficients at a point. */
  public static final ProtoBufType PENDING = new ProtoBufType()
      .addElement(539, 2, null);    // point (LatLng.toProto)
}
