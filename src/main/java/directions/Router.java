/*
 * Builds RouteRequest objects from a location and destinations, explicit nodes, or a RoadGraph,
 * and passes them to dispatchRequest. Valid requests go to the TaskQueue. Invalid ones are
 * reported straight to PendingState. Queued results come back through RouterListener, which the
 * two-argument constructor registers with TaskDispatcher and unregisterListener removes. Each
 * request method returns the request it dispatched. computeLookahead finds a point ahead of the
 * driver along the current road, used as an extra node when rerouting.
 */
package directions;

import android.location.Location;

import app.location.GmmLocation;

import java.util.ArrayList;
import java.util.List;

import geo.AngleMath;
import geo.LatLng;
import geo.GeoPoint;
import geo.PointList;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import tasks.TaskQueue;
import util.AppUtils;

/**
 * Route Manager for requesting routes
 */
public class Router {

  final PendingState callback;
	private final RouterListener listener;
  private final TaskQueue routeRequestBuilder;

  /**
   * Leaves the queue and callback null and does not register the listener with TaskDispatcher.
   */
  Router() {
    routeRequestBuilder = null;
    callback = null;
    listener = new RouterListener(this);
  }
  
  Router(TaskQueue requestBuilder, PendingState state) {
    routeRequestBuilder = requestBuilder;
    callback = state;
    listener = new RouterListener(this);
    TaskDispatcher.getInstance().addListener(listener);
  }
  

	
  /**
   * Puts the start location first in the node list. For example, two destinations give an array of
   * three nodes with the start at index 0. Walking (mode 2) sends no bearing or speed hints, and
   * an inaccurate GPS fix sets the low-accuracy flag.
   */
  public RouteRequest requestRoute(GmmLocation startLocation, LayerOption[] destinations,
        int travelMode, int routeMode, RouteOption[] options) {
    boolean walking = travelMode == 2;
    final LayerOption[] fullDestinations = new LayerOption[destinations.length + 1];
    fullDestinations[0] = new LayerOption(startLocation.toE6Point());
    System.arraycopy(destinations, 0, fullDestinations, 1, destinations.length);
    RouteRequestBuilder builder = new RouteRequestBuilder(fullDestinations, travelMode, routeMode).setLowAccuracy(!startLocation.isGpsAccurate()).setOptions(options);
    if (!walking) {
      builder.setHints(getBearingHint(startLocation), getSpeedHint(startLocation));
    }
    RouteRequest request = builder.build();
    dispatchRequest(request);
    
    return request;
  }
  
  public RouteRequest requestCustomRoute(LayerOption[] nodes, int travelMode, RouteOption[] options) {
    // Uses the nodes exactly as given with route mode 7; no start location is added.
    RouteRequest request = new RouteRequestBuilder(nodes, travelMode, 7).setOptions(options).build();
    dispatchRequest(request);
    return request;
  }
  
  /**
   * The node order is current location, then the optional lookahead chevron, then the graph
   * segments found about 200 m past the current segment, then the destination. The chevron is only
   * computed when the graph's travel mode is not 2 and routeMode is 4.
   */
  public RouteRequest requestDirections(GmmLocation currentLocation, RoadGraph roadGraph, int routeMode) {
    List<LayerOption> nodes = new ArrayList<LayerOption>();
    nodes.add(new LayerOption(currentLocation.toE6Point()));
    
    LayerOption chevron = null;
    if (roadGraph.getTravelMode() != 2 && routeMode == 4) {
      chevron = computeLookahead(currentLocation);
      if (chevron != null) {
        nodes.add(chevron);
      }
    }
    
    double offset = 0;
    RoadSegment segment = (RoadSegment)currentLocation.getLevel();
    // Offset is the distance along the graph to the end of the current segment, and it is 0 when
    // the location is not on a segment of this graph. Example: a segment 1500 units along with
    // length 300 gives 1800.
    if (segment != null && segment.getGraph() == roadGraph) {
      offset = roadGraph.distanceAlong(segment) + segment.getLength();
    }    
    // Converts 200 meters into map units at the current latitude, so the look-ahead window keeps
    // the same ground distance everywhere.
    double visbility = 200 * GeoPoint.unitsPerMeter(currentLocation.getLatitude());
    nodes.addAll(roadGraph.getSegmentsAt(offset + visbility));
    nodes.add(roadGraph.getDestination());
    RouteRequest request = new RouteRequestBuilder(nodes.toArray(new LayerOption[nodes.size()]),
          roadGraph.getTravelMode(), routeMode).setHints(getBearingHint(currentLocation), getSpeedHint(currentLocation))
          .setLowAccuracy(!currentLocation.isGpsAccurate()).setStartLayer(chevron).setAvoidances(roadGraph.getAvoidances())
          .setPreferences(roadGraph.getPreferences()).build();
    dispatchRequest(request);
    return request;
  }

  public RouteRequest requestDefaultDirections(RoadGraph graph) {
    // Route mode 3 with no location; requestDirectionsFromLocation below uses mode 1 and passes
    // the location.
    return buildDirectionsRequest(graph, 3, null);
  }

  public RouteRequest requestDirectionsFromLocation(RoadGraph g, Location l) {
    return buildDirectionsRequest(g, 1, l);
  }

  private RouteRequest buildDirectionsRequest(RoadGraph roadGraph, int routeMode, Location location) {

    RouteLeg[] legs = roadGraph.getSteps();
    // legs[1] is sent as the intermediate only when there are more than two legs and it is marked
    // intermediate. Three legs with an intermediate legs[1] send legs[1]; two legs send null.
    RouteLeg updatedDestination = legs.length <= 2 || !legs[1].isIntermediate() ?
                null : legs[1];
    RouteRequest request = new RouteRequestBuilder(legs, roadGraph.getTravelMode(), routeMode).setHints(roadGraph.getBearingHint(), roadGraph.getSpeedHint())
          .setOptions(roadGraph.getOptions()).setIntermediate(updatedDestination)
          .setAvoidances(roadGraph.getAvoidances()).setRouteCount(1)
          .setPreferences(roadGraph.getPreferences()).setLocation(location).build();
    dispatchRequest(request);
    return request;
  }
  
  protected void dispatchRequest(RouteRequest routeRequest){
    // Invalid requests never reach the queue; the callback receives them right away so the caller
    // is not left waiting.
    if (routeRequest.isValid())
    {
    	events.EventLog.post(new events.LogEvent("addRequest", routeRequest));
    	routeRequestBuilder.enqueue(routeRequest);
    }
    else
    {
      AppUtils.log("Router", "Invalid request");
      callback.onRoute(routeRequest);
    }
  }
  
  /**
   * Projects a point ahead of the location along its road, at a distance
   * based on the current speed. Returns null if no such point can be found.
   */
  protected static LayerOption computeLookahead(GmmLocation location) {
    // Bearing and speed are both needed to choose a direction and a distance.
    if (!location.hasSpeed() || !location.hasBearing()) {
      return null;
    }
    
    // The look-ahead distance is ten times the speed, clamped to 70 to 300. A speed of 12 gives
    // 120, 5 gives 50 and returns null, and 40 gives 400, capped to 300.
    double distance = location.getSpeed() * 10;
    if (distance < 70) {
      return null;
    } else if (distance > 300) {
      distance = 300;
    }
    
    geo.RoadSegment route = location.getRoute();
    if (!location.isOnRoad() || route == null || route.getLength() == 0) {
      return null;
    }
    
    PointList points = route.getPoints();
    int pointCount = points.size();
    int sgn = 0;    
    int i = 0;
    GeoPoint loc = GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude());
    double meterPerE6 = GeoPoint.unitsPerMeter(loc.getY());
    GeoPoint stub = new GeoPoint();
    // Uses the first polyline segment within 5 units of the location. If the heading is within 90
    // degrees of the segment bearing, travel follows the polyline; otherwise it runs backwards and
    // i moves to the segment's far vertex. Example: bearing 10 and heading 350 differ by 340,
    // which counts as forward.
    for (i = 0; i < pointCount - 1; i++) {
      GeoPoint a = points.get(i);
      GeoPoint b = points.get(i + 1);
      sgn = 0;
      if (GeoPoint.distanceToSegment(a, b, loc, stub) > 5) {
        continue;
      }
      double xtd = AngleMath.bearing(a, b);
      double bearing = location.getBearing();
      double diff = Math.abs(xtd - bearing);
      if (diff < 90 || diff > 270) {
        sgn = 1;
      } else {
        sgn = -1;
        i++;
      }
      // No point is returned when the road is blocked in the direction of travel.
      if ((sgn == 1 && route.isForwardBlocked()) || (sgn == -1 && route.isBackwardBlocked())) {
        return null;
      }
      GeoPoint before = stub;
      GeoPoint after = stub;
      double theRoadSoFar = 0;
      // Walks vertex by vertex from the projected point, adding meters, until the distance is
      // reached or the polyline ends.
      while (theRoadSoFar < distance) {
        if (sgn > 0 && i < pointCount - 1) {
          before = after;
          after = points.get(i + 1);
          i++;
        } else if (sgn < 0 && i > 0) {
          before = after;
          after = points.get(i - 1);
          i--;
        } else {
          break;
        }
        theRoadSoFar += (before.distanceTo(after) / meterPerE6);
      }
      // On overshoot, moves the point back toward the previous vertex by the excess. For example,
      // a target of 120 m and 150 m walked moves it back 30 m.
      if (theRoadSoFar > distance) {
        float backDistE6 = (float)((theRoadSoFar - distance) * GeoPoint.unitsPerMeter(before.getY()));
        GeoPoint d = after.minus(before);
        GeoPoint.scaleToLength(d, backDistE6, d);
        after = after.minus(d);
      }
      // If no vertex was stepped to, the point is still the projection, and that gives null.
      if (after.equals(stub)) {
        return null;
      } else {
        LatLng e6 = new LatLng(after.getLatE6(), after.getLngE6());
        LayerOption chevron = new LayerOption(e6);
        chevron.setStyle(1);
        return chevron;
      }
    }
    // Reached only when no segment lies within 5 units of the location.
    return null;
  }
  
  private float getBearingHint(GmmLocation location) {
    // -1 means no hint. A bearing is only sent for an accurate GPS fix that has a bearing and is
    // on a road.
    return location.isGpsAccurate() && location.hasBearing() && location.isOnRoad() ? location.getBearing() : -1;
  }
  
  private float getSpeedHint(GmmLocation location) {
    return location.hasSpeed() ? location.getSpeed() : -1;
  }

  public void unregisterListener() {
    TaskDispatcher.getInstance().removeListener(this.listener);
  }  

}
