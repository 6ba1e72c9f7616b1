package directions;

import geo.LatLng;

/**
 * A waypoint of a route request: its point and, for a named place, its name and label lines.
 * Style 1 marks a lookahead point that the router adds ahead of the car.
 */
public class LayerOption {
  private final LatLng point;
  private final String name;
  private final LayerLabels labels;
  private int style;

  public LayerOption(LatLng point) {
    this(point, null, null);
  }

  public LayerOption(LatLng point, String name, LayerLabels labels) {
    this.point = point;
    this.name = name;
    this.labels = labels;
  }

  /** A destination given by address and point; the title, if any, names it, else the address. */
  public LayerOption(String address, LatLng point, String title, LayerLabels labels) {
    this(point, title != null ? title : address, labels);
  }

  public LatLng getPoint() {
    return point;
  }

  public String getName() {
    return name;
  }

  public LayerLabels getLabels() {
    return labels;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public int getStyle() {
    return style;
  }
}
