package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Point schemas.
 */
public final class PointProtos {
  private PointProtos() {}

  public static final ProtoBufType PIXEL = new ProtoBufType()
      .addElement(533, 1, null)     // x
      .addElement(533, 2, null);    // y

  /** The bare pixel form, without the point wrapper. */
  public static final ProtoBufType LEGACY_PIXEL = new ProtoBufType()
      .addElement(533, 1, null)     // x
      .addElement(533, 2, null);    // y

  /** A point at a zoom level. */
  static final ProtoBufType ZOOMED_POINT = new ProtoBufType()
      .addElement(533, 1, null)     // x
      .addElement(533, 2, null)     // y
      .addElement(533, 3, null);    // zoom

  /** A point; field 1 says which form it holds. */
  public static final ProtoBufType POINT = new ProtoBufType()
      .addElement(533, 1, null)             // form, 1, 4 or 5
      .addElement(539, 2, PIXEL)            // pixel, form 1
      .addElement(539, 13, ZOOMED_POINT)    // point at zoom, form 4
      .addElement(539, 14, PIXEL);          // pixel, form 5

  public static final ProtoBufType MAP_STATE = new ProtoBufType()
      .addElement(539, 1, LEGACY_PIXEL)     // centre
      .addElement(533, 2, null)             // longitude span, microdegrees
      .addElement(533, 3, null);            // latitude span, microdegrees
}
