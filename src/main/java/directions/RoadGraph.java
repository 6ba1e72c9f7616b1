package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

import geo.GeoPoint;
import geo.LatLng;
import geo.PointList;

/**
 * A route's geometry as a graph of road segments: segment i runs from point i to point i + 1.
 * Distances along it are in world units (GeoPoint).
 */
public class RoadGraph {
  private final PointList points;
  /** Distance along the route to each point. */
  private final double[] distances;
  private final RoadSegment[] segments;
  private final RouteStep[] steps;
  /** Expected travel time of the whole route, in seconds. */
  private final int duration;
  /** The request the route answers; null for a route made locally. */
  private RouteRequest request;
  /** The route's waypoints, start first. */
  private RouteLeg[] legs = new RouteLeg[0];

  public RoadGraph(PointList points) {
    this(points, new RouteStep[0], 0);
  }

  /** A route over the points with its steps in order; the steps get linked to each other. */
  public RoadGraph(PointList points, RouteStep[] steps, int duration) {
    this.points = points;
    this.steps = steps;
    this.duration = duration;
    for (int i = 0; i < steps.length; i++) {
      steps[i].setPrevious(i > 0 ? steps[i - 1] : null);
      steps[i].setNext(i + 1 < steps.length ? steps[i + 1] : null);
    }
    int n = points.size();
    distances = new double[n];
    for (int i = 1; i < n; i++) {
      distances[i] = distances[i - 1] + points.get(i - 1).distanceTo(points.get(i));
    }
    segments = new RoadSegment[Math.max(0, n - 1)];
    for (int i = 0; i < segments.length; i++) {
      segments[i] = new RoadSegment(this, i);
    }
  }

  /** A route of a route request's answer (NavigationRouteTypes.ROUTE). */
  static RoadGraph fromProto(ProtoBuf route, RouteRequest request) {
    int n = route.getCount(1) / 2;
    GeoPoint[] points = new GeoPoint[n];
    for (int i = 0; i < n; i++) {
      points[i] = GeoPoint.fromLatLng(route.getInt(1, 2 * i), route.getInt(1, 2 * i + 1));
    }
    RouteStep[] steps = new RouteStep[route.getCount(2)];
    for (int i = 0; i < steps.length; i++) {
      ProtoBuf step = route.getProtoBuf(2, i);
      int at = Math.max(0, Math.min(n - 1, step.getInt(5)));
      float in = at > 0 ? (float) GeoPoint.bearingBetween(points[at - 1], points[at]) : 0;
      float out = at + 1 < n ? (float) GeoPoint.bearingBetween(points[at], points[at + 1]) : in;
      steps[i] = RouteStep.fromProto(step, points[at], i, step.getInt(3), step.getInt(4),
          at > 0 ? in : out, out, null);
    }
    RoadGraph graph = new RoadGraph(new PointList(points), steps, route.getInt(3));
    graph.request = request;
    LayerOption[] nodes = request.getNodes();
    graph.legs = new RouteLeg[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      graph.legs[i] = nodes[i] instanceof RouteLeg ? (RouteLeg) nodes[i]
          : new RouteLeg(nodes[i].getPoint() != null ? nodes[i].getPoint()
              // A place given by name: the route's end, where the server found it.
              : new LatLng(points[i == 0 ? 0 : n - 1].getLatE6(),
                  points[i == 0 ? 0 : n - 1].getLngE6()), nodes[i].getName(),
              i > 0 && i < nodes.length - 1 && nodes[i].getStyle() != 1);
    }
    return graph;
  }

  public int getTravelMode() {
    return request == null ? 0 : request.getTravelMode();
  }

  /** The route's waypoints, start first. */
  public RouteLeg[] getSteps() {
    return legs;
  }

  public LayerOption getDestination() {
    return legs.length == 0 ? null : legs[legs.length - 1];
  }

  /** The intermediate waypoints lying further along the route than the distance. */
  public List<LayerOption> getSegmentsAt(double distance) {
    List<LayerOption> ahead = new ArrayList<LayerOption>();
    for (int i = 1; i < legs.length - 1; i++) {
      if (legs[i].isIntermediate() && distanceAlong(legs[i].getPoint()) > distance) {
        ahead.add(legs[i]);
      }
    }
    return ahead;
  }

  /** Distance along the route to its point nearest to the given one. */
  private double distanceAlong(LatLng point) {
    GeoPoint p = GeoPoint.fromLatLng(point.getLatE6(), point.getLngE6());
    int best = 0;
    for (int i = 1; i < points.size(); i++) {
      if (points.get(i).distanceSquared(p) < points.get(best).distanceSquared(p)) {
        best = i;
      }
    }
    return distances[best];
  }

  public int getAvoidances() {
    return request == null ? 0 : request.getAvoidances();
  }

  public int getPreferences() {
    return request == null ? 0 : request.getPreferences();
  }

  public RouteOption[] getOptions() {
    return request == null ? null : request.getOptions();
  }

  public float getBearingHint() {
    return request == null ? -1 : request.getBearingHint();
  }

  public float getSpeedHint() {
    return request == null ? -1 : request.getSpeedHint();
  }

  public int getStepCount() {
    return steps.length;
  }

  public RouteStep getStep(int i) {
    return steps[i];
  }

  public int getDuration() {
    return duration;
  }

  public PointList getPoints() {
    return points;
  }

  public PointList getPath() {
    return points;
  }

  /** The segment nearest to a point, if it lies within the radius (world units); else null. */
  public Level findNearest(GeoPoint point, double radius) {
    RoadSegment nearest = null;
    double best = radius;
    for (RoadSegment segment : segments) {
      int i = segment.getIndex();
      GeoPoint on = new GeoPoint();
      double d = GeoPoint.distanceToSegment(points.get(i), points.get(i + 1), point, on);
      if (d <= best) {
        best = d;
        nearest = new RoadSegment(this, i, d, on);
      }
    }
    return nearest;
  }

  /** Distance along the route to the start of a segment. */
  public double getDistanceAlong(RoadSegment segment) {
    return distances[segment.getIndex()];
  }

  public double distanceAlong(RoadSegment segment) {
    return getDistanceAlong(segment);
  }

  /** Distance along the route to a point. */
  public double getDistanceToIndex(int index) {
    return distances[index];
  }

  /** The segment holding a distance along the route, or -1 when it lies off either end. */
  public int getSegmentIndex(float distance) {
    if (distance < 0) {
      return -1;
    }
    for (int i = 0; i < segments.length; i++) {
      if (distance <= distances[i + 1]) {
        return i;
      }
    }
    return -1;
  }

  /** Which of the alternative routes of one answer this is (0 for the first). */
  private int index;

  public int getIndex() {
    return index;
  }

  void setIndex(int index) {
    this.index = index;
  }

  /** Whether the route is a rough one: made locally, not answered by the server. */
  public boolean isApproximate() {
    return request == null;
  }

  /** The travel mode's icon for the route (the route selector's summary row takes its drawable). */
  public android.widget.ImageView createIcon(android.content.Context context, int travelMode,
      int distance) {
    android.widget.ImageView icon = new android.widget.ImageView(context);
    icon.setImageResource(travelMode == 2 ? com.google.android.apps.maps.R.drawable.cm_bg_walking
        : travelMode == 3 ? com.google.android.apps.maps.R.drawable.cm_bg_bicycle
        : com.google.android.apps.maps.R.drawable.cm_bg_car);
    return icon;
  }

  /** Length of the whole route, in world units. */
  public float getLength() {
    return distances.length == 0 ? 0 : (float) distances[distances.length - 1];
  }

  public PointList getPolyline() {
    return points;
  }

  /** The route's line. */
  public geo.Polyline getGeometry() {
    return new geo.Polyline(points);
  }
}
