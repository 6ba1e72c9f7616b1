package map;

import geo.LatLng;

/**
 * A route with a fill colour (-1 for none) and holes: polygons inside it that are left out.
 */
public class StyledRoute extends Route {
  private final int fillColor;
  private final LatLng[][] holes;

  public StyledRoute(LatLng[] points, int color, int width, int fillColor, LatLng[][] holes) {
    super(points, color, width);
    this.fillColor = fillColor;
    this.holes = holes;
  }

  public int getFillColor() {
    return fillColor;
  }

  public LatLng[][] getHoles() {
    return holes;
  }
}
