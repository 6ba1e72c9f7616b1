package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The navigation route request and its answer (request type RouteRequest.TYPE).
 * <p>
 * WAYPOINT: 1 latitude E6, 2 longitude E6, 3 name, 4 style, 5 intermediate.
 * REQUEST: 1 waypoints in order (start first), 2 travel mode (0 driving, 1 transit, 2 walking,
 * 3 bicycling),
 * 3 route mode, 4 bearing hint in degrees, 5 speed hint in m/s (hints absent when unknown),
 * 6 low accuracy start, 7 number of routes wanted, 8 avoidances, 9 preferences, 10 options,
 * 11 the chosen time of a transit route (ms since 1970), 12 that time's mode (the date step's 0-2).
 * RESPONSE: 1 status (0 found, 1 no route, 2 bad request), 2 routes.
 * ROUTE: 1 points (E6 pairs, lat then lng), 2 steps, 3 duration in seconds, 4 length in meters.
 * STEP (read by RouteStep.fromProto): 2 text, 3 meters from the previous step, 4 meters to the
 * next step, 5 index of the route point where the step is, 16 street name (a transit ride's
 * line), 19 guidance,
 * 20 sign text, 27 exit name.
 * GUIDANCE: 1 step type, 2 turn side, 4 labels, 5 notes, 6 guidance points (1 type, 2 meters
 * before the step), 7 road class, 8 extras.
 */
public final class NavigationRouteTypes {
  private NavigationRouteTypes() {
  }

  public static final ProtoBufType WAYPOINT = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 4, null)
      .addElement(536, 5, null);

  public static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(1051, 1, WAYPOINT)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(533, 7, null)
      .addElement(533, 8, null)
      .addElement(533, 9, null)
      .addElement(1045, 10, null)
      .addElement(531, 11, null)
      .addElement(533, 12, null);

  public static final ProtoBufType GUIDANCE_POINT = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null);

  public static final ProtoBufType LABEL = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(548, 2, "")
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null);

  public static final ProtoBufType GUIDANCE = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(1051, 4, LABEL)
      .addElement(1051, 6, GUIDANCE_POINT)
      .addElement(533, 7, null);

  public static final ProtoBufType STEP = new ProtoBufType()
      .addElement(548, 2, "")
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(548, 16, "")
      .addElement(539, 19, GUIDANCE)
      .addElement(548, 20, "")
      .addElement(548, 27, "");

  public static final ProtoBufType ROUTE = new ProtoBufType()
      .addElement(1045, 1, null)
      .addElement(1051, 2, STEP)
      .addElement(533, 3, null)
      .addElement(533, 4, null);

  public static final ProtoBufType RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(1051, 2, ROUTE);
}
