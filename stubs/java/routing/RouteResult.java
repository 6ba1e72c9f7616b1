// Stand-in for the renderer's road data: the road pieces a search found, linked where one ends at
// another's start (the same point).
package routing;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
  private final List<RouteNode> nodes;

  public RouteResult(List<RouteNode> nodes) {
    this.nodes = nodes;
    for (RouteNode a : nodes) {
      for (RouteNode b : nodes) {
        if (a != b && a.getEnd().equals(b.getStart())) {
          a.getEdges().add(new RouteEdge(1.0, b, 0.0));
        }
      }
    }
  }

  public List<RouteNode> getNodes() {
    return new ArrayList<RouteNode>(nodes);
  }
}
