// Stand-in for the renderer: a route of a single piece that labels are drawn along.
package model;

public class SimpleRoute extends RouteBase {
  public SimpleRoute(Road road, int index, int mode) {
    super(road, index, mode);
  }
}
