package geo;

/**
 * A point in the pixel form of the point protocol buffers: x and y in world units, as GeoPoint has
 * them (ProtoConverter converts between the two).
 */
public final class PixelPoint {
  private final int x;
  private final int y;

  public PixelPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }
}
