// Stand-in for the renderer: how a tile's wide-road label shapes are drawn: size, offset, scale,
// color mode, reversed colors and whether the roads' fills are drawn too.
package app.maps.label;

public class ShapeOptions {
  private final float width;
  private final float height;
  private final float offsetX;
  private final float offsetY;
  private final float scale;
  private final int colorMode;
  private final boolean reversed;
  private final boolean extraFill;

  public ShapeOptions(float width, float height, float offsetX, float offsetY, float scale,
      int colorMode, boolean reversed, boolean extraFill) {
    this.width = width;
    this.height = height;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.scale = scale;
    this.colorMode = colorMode;
    this.reversed = reversed;
    this.extraFill = extraFill;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public float getOffsetX() {
    return offsetX;
  }

  public float getOffsetY() {
    return offsetY;
  }

  public float getScale() {
    return scale;
  }

  public int getColorMode() {
    return colorMode;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean hasExtraFill() {
    return extraFill;
  }
}
