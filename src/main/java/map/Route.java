package map;

import com.google.googlenav.ui.MapOverlay;
import geo.LatLng;

/** A line through points on the map, in one colour and width. */
public class Route implements MapOverlay {
  private final LatLng[] points;
  private final int color;
  private final int width;

  public Route(LatLng[] points, int color, int width) {
    this.points = points;
    this.color = color;
    this.width = width;
  }

  @Override
  public LatLng[] getPoints() {
    return points;
  }

  @Override
  public int getColor() {
    return color;
  }

  @Override
  public int getWidth() {
    return width;
  }
}
