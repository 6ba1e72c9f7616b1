/*
 * Works out, for every zoom from 5 to 14, the inclusive range of Mercator tiles that the rectangle
 * between two corner points covers. The constructor computes these ranges once, along with their
 * total tile count. A single cursor (zoom, x, y) walks the ranges: setZoom moves it to a level's
 * first tile, and nextTile returns the current tile and then advances x, then y, then zoom. Both
 * methods are synchronized because they share the cursor. The corners also round-trip through a
 * four-field ProtoBuf, and addItem tests tiles against the same ranges.
 */
package com.google.googlenav.prefetch.android;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchTask;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

import mapdata.DownloadJob;

/**
 * The tiles of a map rectangle (an offline area) at each zoom from MIN_ZOOM to MAX_ZOOM, handed
 * out zoom by zoom, row by row.
 */
public class AndroidPrefetchRequest
    implements PrefetchTask, PrefetchQueue, PrefetchResult, PrefetchRegion {
  /** The zooms an area covers: those the size estimate looks at (5 to 14). */
  static final int MIN_ZOOM = 5;
  /**
   * Also sizes ranges, whose indexes run 0 to 14 with entries below MIN_ZOOM left null.
   */
  static final int MAX_ZOOM = 14;

  /** The stored request: the two corners, latitude and longitude in microdegrees. */
  static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(ProtoBufType.OPTIONAL | 0x15, 1, null)
      .addElement(ProtoBufType.OPTIONAL | 0x15, 2, null)
      .addElement(ProtoBufType.OPTIONAL | 0x15, 3, null)
      .addElement(ProtoBufType.OPTIONAL | 0x15, 4, null);

  /**
   * The corners as given, in either order; methods that need south-west or north-east take
   * per-axis min or max.
   */
  private final LatLng from;
  private final LatLng to;
  /** Per zoom, the tile range: x0, y0, x1, y1 (inclusive). */
  private final int[][] ranges = new int[MAX_ZOOM + 1][];
  /**
   * Sum of every zoom's range size, fixed at construction and also returned as the priority.
   */
  private final int tileCount;
  /**
   * Cursor of the next tile; a zoom above MAX_ZOOM means every tile has been handed out.
   */
  private int zoom;
  private int x;
  private int y;

  public AndroidPrefetchRequest(LatLng from, LatLng to) {
    this.from = from;
    this.to = to;
    int count = 0;
    for (int z = MIN_ZOOM; z <= MAX_ZOOM; z++) {
      int ax = tileX(from, z);
      int bx = tileX(to, z);
      int ay = tileY(from, z);
      int by = tileY(to, z);
      // Ordering each axis makes x0 <= x1 and y0 <= y1 whichever corner comes first; y grows
      // southward, so the northern corner gives y0.
      ranges[z] = new int[] {Math.min(ax, bx), Math.min(ay, by), Math.max(ax, bx), Math.max(ay, by)};
      // For example, x 16..17 and y 10..10 at one zoom add 2 * 1 = 2 tiles.
      count += (ranges[z][2] - ranges[z][0] + 1) * (ranges[z][3] - ranges[z][1] + 1);
    }
    tileCount = count;
    setZoom(MIN_ZOOM);
  }

  private static int tileX(LatLng point, int zoom) {
    int n = 1 << zoom;
    // At zoom 5 (n = 32), longitude 0 gives 180 / 360 * 32 = 16; longitude 180 gives 32, which is
    // clamped to 31.
    return Math.min(n - 1, Math.max(0, (int) Math.floor((point.getLngE6() / 1e6 + 180) / 360 * n)));
  }

  private static int tileY(LatLng point, int zoom) {
    int n = 1 << zoom;
    double lat = Math.toRadians(point.getLatE6() / 1e6);
    // Latitude 0 gives log(1) = 0, so y = n / 2 (16 at zoom 5). Latitudes near the poles fall
    // outside 0..n and are clamped on the next line.
    double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n;
    return Math.min(n - 1, Math.max(0, (int) Math.floor(y)));
  }

  public static AndroidPrefetchRequest fromProtoBuf(ProtoBuf proto) {
    // Fields 1 and 2 are the first corner's latitude and longitude, 3 and 4 the second's, matching
    // getRequestProto.
    return new AndroidPrefetchRequest(new LatLng(proto.getInt(1), proto.getInt(2)),
        new LatLng(proto.getInt(3), proto.getInt(4)));
  }

  @Override
  public ProtoBuf getRequestProto() {
    ProtoBuf proto = new ProtoBuf(REQUEST);
    proto.setInt(1, from.getLatE6());
    proto.setInt(2, from.getLngE6());
    proto.setInt(3, to.getLatE6());
    proto.setInt(4, to.getLngE6());
    return proto;
  }

  /** The south-west corner. */
  public LatLng getCorner() {
    // Taking each axis separately may combine one corner's latitude with the other's longitude.
    return new LatLng(Math.min(from.getLatE6(), to.getLatE6()),
        Math.min(from.getLngE6(), to.getLngE6()));
  }

  @Override
  public LatLng getMinCorner() {
    return getCorner();
  }

  /** The north-east corner. */
  @Override
  public LatLng getMaxCorner() {
    return new LatLng(Math.max(from.getLatE6(), to.getLatE6()),
        Math.max(from.getLngE6(), to.getLngE6()));
  }

  @Override
  public LatLng getCenter() {
    // Integer average, truncated toward zero.
    return new LatLng((from.getLatE6() + to.getLatE6()) / 2, (from.getLngE6() + to.getLngE6()) / 2);
  }

  public int getLatitudeSpan() {
    return Math.abs(to.getLatE6() - from.getLatE6());
  }

  public int getLongitudeSpan() {
    return Math.abs(to.getLngE6() - from.getLngE6());
  }

  @Override
  public int getSpanX() {
    return getLongitudeSpan();
  }

  @Override
  public int getSpanY() {
    return getLatitudeSpan();
  }

  @Override
  public synchronized void setZoom(int zoom) {
    // Zooms below MIN_ZOOM start at MIN_ZOOM.
    this.zoom = Math.max(MIN_ZOOM, zoom);
    // Zoom 15 would index past ranges, so the cursor is left as it is and nextTile returns null.
    if (this.zoom <= MAX_ZOOM) {
      x = ranges[this.zoom][0];
      y = ranges[this.zoom][1];
    }
  }

  @Override
  public synchronized DownloadJob nextTile() {
    if (zoom > MAX_ZOOM) {
      return null;
    }
    int[] range = ranges[zoom];
    DownloadJob tile = new DownloadJob(x, y, zoom);
    // Row-major order: x wraps to x0 at the end of a row, and after the last row the next zoom
    // starts.
    if (++x > range[2]) {
      x = range[0];
      if (++y > range[3]) {
        setZoom(zoom + 1);
      }
    }
    return tile;
  }

  @Override
  public DownloadJob nextItem() {
    return nextTile();
  }

  /** Whether the tile is one of this area's. */
  @Override
  public boolean addItem(DownloadJob tile) {
    int z = tile.getZoom();
    // This check also keeps the ranges index in bounds and off the null entries.
    if (z < MIN_ZOOM || z > MAX_ZOOM) {
      return false;
    }
    int[] range = ranges[z];
    return tile.getX() >= range[0] && tile.getX() <= range[2] && tile.getY() >= range[1]
        && tile.getY() <= range[3];
  }

  /** Starts again from the first tile. */
  @Override
  public void cancel() {
    // After this, tiles are handed out again from zoom 5's first tile.
    setZoom(MIN_ZOOM);
  }

  @Override
  public int getTileCount() {
    return tileCount;
  }

  @Override
  public int getLevel() {
    return MAX_ZOOM;
  }

  @Override
  public int getPriority() {
    return tileCount;
  }

  @Override
  public boolean equals(Object o) {
    // Compares the corners in the order they were given.
    return o instanceof AndroidPrefetchRequest && from.equals(((AndroidPrefetchRequest) o).from)
        && to.equals(((AndroidPrefetchRequest) o).to);
  }

  @Override
  public int hashCode() {
    return from.hashCode() * 31 + to.hashCode();
  }
}
