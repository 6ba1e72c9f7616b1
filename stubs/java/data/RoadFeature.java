// Stand-in for the renderer: a road of a vector tile, its line, style, direction and label
// spacing code.
package data;

import geo.PointList;

import labels.Feature;

public class RoadFeature extends Feature {
  private final PointList path;
  private final LineStyle style;
  private final boolean forward;
  private final int spacing;

  public RoadFeature(PointList path, LineStyle style, boolean forward, int spacing,
      int[] labelIndices) {
    super(null, labelIndices);
    this.path = path;
    this.style = style;
    this.forward = forward;
    this.spacing = spacing;
  }

  public PointList getPath() {
    return path;
  }

  public LineStyle getStyle() {
    return style;
  }

  public boolean isForward() {
    return forward;
  }

  public int getSpacing() {
    return spacing;
  }
}
