package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;

import protos.NavigationRouteTypes;

/**
 * A route kept on file (DirectionsCache): the request it answered (NavigationRouteTypes.REQUEST)
 * and the route itself (NavigationRouteTypes.ROUTE), stored as SAVED_DIRECTIONS fields 1 and 2.
 */
public class SavedRoute {
  private final ProtoBuf routeProto;
  private final ProtoBuf directionsProto;

  SavedRoute(ProtoBuf routeProto, ProtoBuf directionsProto) {
    this.routeProto = routeProto;
    this.directionsProto = directionsProto;
  }

  /** Read back with the request and route schemas (the file's own schema leaves them open). */
  static SavedRoute parse(ProtoBuf saved) throws IOException {
    return new SavedRoute(
        new ProtoBuf(NavigationRouteTypes.REQUEST).parse(saved.getProtoBuf(1).toByteArray()),
        new ProtoBuf(NavigationRouteTypes.ROUTE).parse(saved.getProtoBuf(2).toByteArray()));
  }

  static SavedRoute fromRequest(RouteRequest request) {
    return new SavedRoute(request.toProto(), request.getRouteProto());
  }

  public ProtoBuf getRouteProto() {
    return routeProto;
  }

  public ProtoBuf getDirectionsProto() {
    return directionsProto;
  }

  /** The saved route as a route through the nodes (start first) for the travel mode. */
  public RoadGraph toRoute(LayerOption[] nodes, int travelMode) {
    return RoadGraph.fromProto(directionsProto, new RouteRequestBuilder(nodes, travelMode, 7).build());
  }

  /** Whether the route's first and last waypoints are the endpoints (start, destination). */
  public boolean matches(LayerOption[] endpoints) {
    int count = routeProto.getCount(1);
    return endpoints != null && endpoints.length == 2 && count >= 2
        && at(routeProto.getProtoBuf(1, 0), endpoints[0])
        && at(routeProto.getProtoBuf(1, count - 1), endpoints[1]);
  }

  private static boolean at(ProtoBuf waypoint, LayerOption point) {
    return point != null && point.getPoint() != null
        && waypoint.getInt(1) == point.getPoint().getLatE6()
        && waypoint.getInt(2) == point.getPoint().getLngE6();
  }
}
