// Stands in for the renderer's tile key: a map tile's column x (from the west), row y (from the
// north) and zoom, where zoom n splits the world into 2^n by 2^n tiles.
package mapdata;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PointProtos;

public final class DownloadJob {
  private final int x;
  private final int y;
  private final int zoom;

  public DownloadJob(int x, int y, int zoom) {
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  /**
   * The tile at the zoom holding the world point (x east, y north, the world 2^30 units wide
   * centred on 0). The key is immutable, so the tile to reuse is not written to.
   */
  public static DownloadJob create(int zoom, int worldX, int worldY, DownloadJob reuse) {
    int shift = 30 - zoom;
    int half = 1 << 29;
    return new DownloadJob((int) (((long) worldX + half) >> shift),
        (int) (((long) half - worldY) >> shift), zoom);
  }

  /** The tile's north-west corner in world units (as create takes them) and its zoom. */
  public data.LatLngBounds getBounds() {
    int shift = 30 - zoom;
    int half = 1 << 29;
    return new data.LatLngBounds(new geo.GeoPoint((int) (((long) x << shift) - half),
        (int) (half - ((long) y << shift))), zoom);
  }

  /** The tile's data of that kind (the plain renderer's tiles carry none). */
  public Object get(data.LayerKind kind) {
    return null;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZoom() {
    return zoom;
  }

  /** The key as the app's point at a zoom (PointProtos.POINT's form 4 part: x, y, zoom). */
  public ProtoBuf toProtoBuf() {
    ProtoBuf key = new ProtoBuf(PointProtos.POINT.getNestedType(13));
    key.setInt(1, x);
    key.setInt(2, y);
    key.setInt(3, zoom);
    return key;
  }

  public static DownloadJob fromProtoBuf(ProtoBuf key) {
    return new DownloadJob(key.getInt(1), key.getInt(2), key.getInt(3));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DownloadJob)) {
      return false;
    }
    DownloadJob other = (DownloadJob) o;
    return x == other.x && y == other.y && zoom == other.zoom;
  }

  @Override
  public int hashCode() {
    return (zoom * 31 + x) * 31 + y;
  }
}
