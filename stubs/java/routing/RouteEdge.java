// Stand-in for the renderer's road data: a way from one road piece on to another: where it leaves
// the first (fraction of its length) and where it enters the target.
package routing;

public class RouteEdge {
  private final double fromFraction;
  private final double toFraction;
  private final RouteNode target;

  public RouteEdge(double fromFraction, RouteNode target, double toFraction) {
    this.fromFraction = fromFraction;
    this.target = target;
    this.toFraction = toFraction;
  }

  public double getFromFraction() {
    return fromFraction;
  }

  public double getToFraction() {
    return toFraction;
  }

  public RouteNode getTarget() {
    return target;
  }
}
