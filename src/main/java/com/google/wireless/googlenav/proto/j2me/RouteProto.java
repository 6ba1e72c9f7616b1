package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Route polyline schema.
 */
public final class RouteProto {
  private RouteProto() {}

  public static final ProtoBufType POLYLINE = new ProtoBufType()
      .addElement(533, 1, null)     // form, 2 holds a route
      .addElement(539, 3, map.Route.ROUTE);    // route (Route.fromProto)
}
