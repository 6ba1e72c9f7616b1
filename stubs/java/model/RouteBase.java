// Stand-in for the renderer: a route or part of one that labels are drawn along: its default road
// (or null), its index among the routes, and its travel mode (2 is portable).
package model;

public abstract class RouteBase {
  private final Road road;
  private final int index;
  private final int mode;

  protected RouteBase(Road road, int index, int mode) {
    this.road = road;
    this.index = index;
    this.mode = mode;
  }

  public Road defaultRoad() {
    return road;
  }

  public int routeIndex() {
    return index;
  }

  public int mode() {
    return mode;
  }
}
