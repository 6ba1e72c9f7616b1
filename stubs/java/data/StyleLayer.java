// Stand-in for the renderer: one stroke of a line style: its color, width, dash pattern (empty:
// solid) and its offset in the tile's style texture.
package data;

public class StyleLayer {
  private final int color;
  private final float width;
  private final int[] dashes;
  private final int offset;

  public StyleLayer(int color, float width, int[] dashes, int offset) {
    this.color = color;
    this.width = width;
    this.dashes = dashes;
    this.offset = offset;
  }

  public float getWidth() {
    return width;
  }

  public boolean isDashed() {
    return dashes != null && dashes.length > 0;
  }

  public int getOffset() {
    return offset;
  }
}
