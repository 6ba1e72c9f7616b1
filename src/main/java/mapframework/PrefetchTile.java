package mapframework;

/**
 * A map tile to fetch ahead of need: the map type it is drawn for (AbstractMapView.getMapType),
 * its column x from the west and row y from the north, and its zoom level (level n splits the
 * world into 2^(n - 1) by 2^(n - 1) tiles).
 */
public final class PrefetchTile {
  private final byte mapType;
  private final int x;
  private final int y;
  private final ZoomLevel zoom;

  private PrefetchTile(byte mapType, int x, int y, ZoomLevel zoom) {
    this.mapType = mapType;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  public static PrefetchTile create(byte mapType, int x, int y, ZoomLevel zoom) {
    return new PrefetchTile(mapType, x, y, zoom);
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public ZoomLevel getZoom() {
    return zoom;
  }
}
