// Stand-in for the renderer: the name a route label shows and the segments of the route it names.
package model;

public class RouteDescriptor {
  private final String name;
  private final RoadSegment[] segments;

  public RouteDescriptor(String name, RoadSegment[] segments) {
    this.name = name;
    this.segments = segments;
  }

  public String name() {
    return name;
  }

  public int count() {
    return segments.length;
  }

  public RoadSegment segment(int i) {
    return segments[i];
  }
}
