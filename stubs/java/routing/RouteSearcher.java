// Stand-in for the renderer's road data: searches the road tiles of a model for the roads near a
// point or ahead of a road. The plain renderer loads no road tiles, so the only road it knows is
// the one it is given, unless it was made over a list of roads (fixture roads for snapping).
package routing;

import java.util.ArrayList;
import java.util.List;

import geo.GeoPoint;
import geo.LatLngBounds;
import geo.RoadSegment;

public class RouteSearcher {
  private final Object model;

  public RouteSearcher(Object model) {
    this.model = model;
  }

  /** The roads reachable ahead of the road within the distance: here just that road. */
  public List<RoadSegment> findRoads(RoadSegment road, float bearing, float metersPerPixel,
      int distance) {
    List<RoadSegment> roads = new ArrayList<RoadSegment>();
    roads.add(road);
    return roads;
  }

  /** The pieces of the known roads that touch the box. */
  public RouteResult search(LatLngBounds bounds, boolean all, long timeoutMs)
      throws InterruptedException {
    List<RouteNode> found = new ArrayList<RouteNode>();
    if (model instanceof List) {
      for (Object o : (List) model) {
        RoadSegment road = (RoadSegment) o;
        for (int i = 0; i + 1 < road.getPoints().size(); i++) {
          GeoPoint a = road.getPoints().get(i);
          GeoPoint b = road.getPoints().get(i + 1);
          LatLngBounds piece = LatLngBounds.fromPoints(new GeoPoint[] {a, b});
          LatLngBounds overlap = piece.intersect(bounds);
          if (overlap.getWidth() >= 0 && overlap.getHeight() >= 0) {
            found.add(new RouteNode(road, i));
          }
        }
      }
    }
    return new RouteResult(found);
  }
}
