// Stand-in for the renderer: a road (or line) feature of a vector tile with its outline
// triangles, edge flags (bits 1, 2, 4: edges a-b, b-c, c-a drawn as outline), style and name.
package data;

import labels.Feature;

public class LabeledRoad extends Feature {
  private final RoadPath path;
  private final byte[] flags;
  private final LineStyle style;
  private final LabelSource source;
  private final String name;
  private final int color;
  private final int rank;
  private final boolean wide;

  public LabeledRoad(RoadPath path, byte[] flags, LineStyle style, LabelSource source, String name,
      int color, int rank, boolean wide, int[] labelIndices) {
    super(null, labelIndices);
    this.path = path;
    this.flags = flags;
    this.style = style;
    this.source = source;
    this.name = name;
    this.color = color;
    this.rank = rank;
    this.wide = wide;
  }

  public RoadPath getPath() {
    return path;
  }

  public byte[] getFlags() {
    return flags;
  }

  public LineStyle getStyle() {
    return style;
  }

  public LabelSource getSource() {
    return source;
  }

  public String getName() {
    return name;
  }

  public int getColor() {
    return color;
  }

  public int getRank() {
    return rank;
  }

  public boolean isWide() {
    return wide;
  }

  public boolean isRenderable() {
    return style != null;
  }
}
