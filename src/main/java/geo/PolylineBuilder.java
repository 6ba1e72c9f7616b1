package geo;

import java.util.ArrayList;
import java.util.List;

/** Collects world points one by one into a PointList. */
public class PolylineBuilder {
  private final List<GeoPoint> points;

  /** A builder with room for the given number of points. */
  public PolylineBuilder(int capacity) {
    points = new ArrayList<GeoPoint>(capacity);
  }

  public PolylineBuilder add(int x, int y) {
    points.add(new GeoPoint(x, y));
    return this;
  }

  public PointList build() {
    return new PointList(points.toArray(new GeoPoint[points.size()]));
  }
}
