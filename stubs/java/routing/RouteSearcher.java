// Stand-in for the renderer's road data: searches the road tiles of a model for the roads near a
// point or ahead of a road. The plain renderer loads no road tiles, so the only road it knows is
// the one it is given.
package routing;

import java.util.ArrayList;
import java.util.List;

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
}
