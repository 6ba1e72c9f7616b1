// Stand-in for the renderer: a line style: its fills (offsets in the tile's style texture) and
// its strokes (StyleLayer) from the widest; the other parts the renderer keeps are not used.
package data;

public class LineStyle {
  private final int[] fillOffsets;
  private final StyleLayer[] layers;

  public LineStyle(int flags, int priority, int[] fillOffsets, StyleLayer[] layers, Object text,
      Object icon, Object shield) {
    this.fillOffsets = fillOffsets;
    this.layers = layers;
  }

  public int getFillCount() {
    return fillOffsets.length;
  }

  public int getFillOffset(int i) {
    return fillOffsets[i];
  }

  public int layerCount() {
    return layers.length;
  }

  public StyleLayer layer(int i) {
    return layers[i];
  }
}
