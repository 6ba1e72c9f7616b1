// Stand-in for the renderer: a road of the vector tiles, with its shield handler and the segments
// that make it up.
package model;

public class Road {
  private final Handler handler;
  private final RoadSegment[] segments;

  public Road(Handler handler, RoadSegment[] segments) {
    this.handler = handler;
    this.segments = segments;
  }

  public Handler handler() {
    return handler;
  }

  public int segmentCount() {
    return segments.length;
  }

  public RoadSegment segment(int i) {
    return segments[i];
  }
}
