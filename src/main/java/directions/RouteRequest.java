/*
 * Builds a route request from waypoints and settings, writes it as a NavigationRouteTypes request
 * proto, and reads the server's answer back into road graphs. As a Task it is sent through
 * getRequestType and writeTo, and readResponse takes the answer; callers then read getStatus and
 * getRoutes. The status starts pending and is changed either by setStatus or by the answer's own
 * status field, which is stored only after the routes.
 */
package directions;

import android.location.Location;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import geo.LatLng;
import protos.NavigationRouteTypes;
import tasks.Task;

/**
 * A request to the server for a navigation route between waypoints (NavigationRouteTypes). When
 * it ends, its status tells how, and a found route is read into road graphs.
 */
public class RouteRequest extends Task {
  /** The request type of navigation routes. */
  public static final int TYPE = 31;

  /**
   * Values of status; readResponse stores whatever number the answer's field 1 holds, so status
   * may hold a number outside this set.
   */
  public static final int STATUS_PENDING = -1;
  public static final int STATUS_FOUND = 0;
  public static final int STATUS_NO_ROUTE = 1;
  public static final int STATUS_INVALID = 2;
  public static final int STATUS_CANCELLED = 4;

  private final LayerOption[] nodes;
  private final int travelMode;
  private final int routeMode;
  private final boolean lowAccuracy;
  private final float bearingHint;
  private final float speedHint;
  private final RouteOption[] options;
  private final int avoidances;
  private final int preferences;
  private final RouteLeg intermediate;
  private final int routeCount;
  private final Location location;
  /**
   * Volatile so that a thread reading the request sees what readResponse or setStatus stored;
   * routes starts as an empty array, not null.
   */
  private volatile int status = STATUS_PENDING;
  private volatile RoadGraph[] routes = new RoadGraph[0];
  private volatile ProtoBuf routeProto;
  /** The time chosen for a transit route (the date step's TimeOption), or null. */
  private TimeOption time;

  /**
   * Package-private, so RouteRequestBuilder builds it and sets the time right after; the arrays
   * are kept as given, not copied.
   */
  RouteRequest(LayerOption[] nodes, int travelMode, int routeMode, boolean lowAccuracy,
      float bearingHint, float speedHint, RouteOption[] options, int avoidances, int preferences,
      RouteLeg intermediate, int routeCount, Location location) {
    this.nodes = nodes;
    this.travelMode = travelMode;
    this.routeMode = routeMode;
    this.lowAccuracy = lowAccuracy;
    this.bearingHint = bearingHint;
    this.speedHint = speedHint;
    this.options = options;
    this.avoidances = avoidances;
    this.preferences = preferences;
    this.intermediate = intermediate;
    this.routeCount = routeCount;
    this.location = location;
  }

  /**
   * A route needs a start and a destination, each with a point; past the start a name will do
   * (the server resolves it).
   */
  public boolean isValid() {
    if (nodes == null || nodes.length < 2) {
      return false;
    }
    // Example: a start with a point and a destination named "Paris" with no point is valid; a
    // start with only a name is invalid, and so is a destination whose name is "  ".
    for (int i = 0; i < nodes.length; i++) {
      LayerOption node = nodes[i];
      if (node == null || node.getPoint() == null
          && (i == 0 || node.getName() == null || node.getName().trim().isEmpty())) {
        return false;
      }
    }
    return true;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  /** The routes found, best first; empty unless the status is STATUS_FOUND. */
  public RoadGraph[] getRoutes() {
    return routes;
  }

  public int getTravelMode() {
    return travelMode;
  }

  LayerOption[] getNodes() {
    return nodes;
  }

  float getBearingHint() {
    return bearingHint;
  }

  float getSpeedHint() {
    return speedHint;
  }

  RouteOption[] getOptions() {
    return options;
  }

  void setTime(TimeOption time) {
    this.time = time;
  }

  int getAvoidances() {
    return avoidances;
  }

  int getPreferences() {
    return preferences;
  }

  @Override
  public int getRequestType() {
    return TYPE;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoUtil.writeTo(out, toProto());
  }

  /** The request as sent (NavigationRouteTypes.REQUEST). */
  ProtoBuf toProto() {
    ProtoBuf request = new ProtoBuf(NavigationRouteTypes.REQUEST);
    for (int i = 0; i < nodes.length; i++) {
      LayerOption node = nodes[i];
      LatLng point = node.getPoint();
      // Only the first waypoint's point is replaced; its name and style are still taken from the
      // node.
      if (i == 0 && location != null) {
        // Asked again from where the car is now.
        point = new LatLng(location.getLatitude(), location.getLongitude());
      }
      ProtoBuf waypoint = new ProtoBuf(NavigationRouteTypes.WAYPOINT);
      // A waypoint with no point is sent with its name alone, which isValid allows past the start.
      if (point != null) {
        waypoint.setInt(1, point.getLatE6());
        waypoint.setInt(2, point.getLngE6());
      }
      if (node.getName() != null) {
        waypoint.setString(3, node.getName());
      }
      waypoint.setInt(4, node.getStyle());
      // Flagged when it is the very object given as the intermediate, or a RouteLeg marked
      // intermediate.
      waypoint.setBool(5, node == intermediate
          || (node instanceof RouteLeg && ((RouteLeg) node).isIntermediate()));
      request.addProtoBuf(1, waypoint);
    }
    request.setInt(2, travelMode);
    request.setInt(3, routeMode);
    // The builder defaults both hints to -1, so unknown hints are left out; a speed of 12.6 is
    // sent as 13.
    if (bearingHint >= 0) {
      request.setInt(4, Math.round(bearingHint));
    }
    if (speedHint >= 0) {
      request.setInt(5, Math.round(speedHint));
    }
    request.setBool(6, lowAccuracy);
    request.setInt(7, routeCount);
    request.setInt(8, avoidances);
    request.setInt(9, preferences);
    if (options != null) {
      for (RouteOption option : options) {
        request.addInt(10, option.getType());
      }
    }
    // The chosen time goes out as epoch milliseconds together with its mode.
    if (time != null) {
      request.setLong(11, time.getDate().getTime());
      request.setInt(12, time.getMode());
    }
    return request;
  }

  /** The first route of the answer as received (NavigationRouteTypes.ROUTE), or null. */
  ProtoBuf getRouteProto() {
    return routeProto;
  }

  @Override
  public boolean readResponse(DataInput in) throws IOException {
    ProtoBuf response = ProtoUtil.readProto(NavigationRouteTypes.RESPONSE, in);
    // Each route under field 2 becomes a RoadGraph whose index is its position in the answer.
    int count = response.getCount(2);
    RoadGraph[] found = new RoadGraph[count];
    for (int i = 0; i < count; i++) {
      found[i] = RoadGraph.fromProto(response.getProtoBuf(2, i), this);
      found[i].setIndex(i);
    }
    routes = found;
    // Only the first route is kept in raw form; SavedRoute.fromRequest stores it next to toProto.
    routeProto = count > 0 ? response.getProtoBuf(2, 0) : null;
    // Written after routes and routeProto, so a thread that reads the new status through the
    // volatile field also sees the routes.
    status = response.getInt(1);
    return true;
  }

  @Override
  public String toString() {
    return "RouteRequest[" + nodes.length + " waypoints, mode " + travelMode + ", status "
        + status + "]";
  }
}
