// Stand-in for the renderer's road data: the road pieces of a search that can hold the car, in
// the order the search found them.
package routing;

import java.util.List;

public class CandidateSet {
  private final List<RouteNode> nodes;

  public CandidateSet(RouteResult result, int recalcDelay, int mode) {
    nodes = result.getNodes();
  }

  public int size() {
    return nodes.size();
  }

  public RouteNode getNode(int i) {
    return nodes.get(i);
  }

  /** The piece of this set that is the given piece of road, or null. */
  public RouteNode findNode(RouteNode piece) {
    for (RouteNode n : nodes) {
      if (n.samePiece(piece)) {
        return n;
      }
    }
    return null;
  }
}
