package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Directions suggest schemas: the context of the field being typed in.
 */
public final class DirectionsSuggestProto {
  private DirectionsSuggestProto() {}

  /** One waypoint of the directions form. */
  public static final ProtoBufType WAYPOINT = new ProtoBufType()
      .addElement(548, 1, null)     // title
      .addElement(539, 2, null)     // point (PlaceProtos.create)
      .addElement(536, 3, null)     // saved place
      .addElement(533, 4, null);    // index, 0 origin or 1 destination

  /** The suggest context: the other waypoint, the focused index and the travel mode. */
  public static final ProtoBufType SUGGEST_CONTEXT = new ProtoBufType()
      .addElement(1051, 1, WAYPOINT)    // other waypoint
      .addElement(533, 2, null)         // focused index
      .addElement(533, 3, null);        // mode type
}
