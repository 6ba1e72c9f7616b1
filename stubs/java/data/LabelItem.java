// Stand-in for the renderer: a label to place along a path, as a tile layer hands it to its
// label sink. The plain renderer places no GL labels, so it only keeps what it is given.
package data;

import geo.PointList;

public class LabelItem {
  private final PointList path;
  private final String text;

  public LabelItem(LabelSource source, PointList path, Object icon, LineStyle style, int type,
      String text, int color, float offset, int flags, int[] labelIndices, boolean isNew) {
    this.path = path;
    this.text = text;
  }

  public PointList getPath() {
    return path;
  }

  public String getText() {
    return text;
  }
}
