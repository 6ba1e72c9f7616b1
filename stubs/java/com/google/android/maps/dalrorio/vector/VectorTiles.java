// Stand-in for the map renderer's tile loading: fetches the map tiles the view shows from the map
// server (request type TYPE, through the app's request dispatcher) and keeps them; the renderer
// draws their features as plain lines. A tile is asked for by its key as the app's point schema
// holds it (PointProtos.POINT, form 4: x, y, zoom); the answer is TILE below (the engine's own
// tile format is not in the sources): features, each a kind and its points in world units.
package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.wireless.googlenav.proto.j2me.PointProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mapdata.DownloadJob;

public class VectorTiles {
  /** The request type of a map tile. */
  public static final int TYPE = 150;

  /** Tiles are fetched at this zoom at most; nearer views draw the features of these tiles. */
  public static final int MAX_TILE_ZOOM = 14;

  /** Tiles are not fetched for views farther out than this zoom. */
  public static final int MIN_TILE_ZOOM = 10;

  /** A feature: its kind (1 street, 2 main road) and its points. */
  public static final ProtoBufType FEATURE = new ProtoBufType()
      .addElement(533, 1, null)                  // kind
      .addElement(1051, 2, PointProtos.PIXEL)    // points, world x and y
      .addElement(548, 3, null);                 // name (roads)

  public static final ProtoBufType TILE = new ProtoBufType()
      .addElement(1051, 1, FEATURE);             // features

  /** The request for a tile key: POINT in form 4 (a point at a zoom). */
  public static ProtoBuf toKey(DownloadJob key) {
    ProtoBuf point = new ProtoBuf(PointProtos.POINT);
    point.setInt(1, 4);
    point.setProtoBuf(13, key.toProtoBuf());
    return point;
  }

  private final Map tiles = new HashMap();
  private final Runnable onLoaded;

  /** onLoaded runs (on a network thread) when a tile has come. */
  public VectorTiles(Runnable onLoaded) {
    this.onLoaded = onLoaded;
  }

  /**
   * The features of the tile as int[] {kind, x0, y0, x1, y1, ...}, or null while it loads;
   * the first call for a tile asks the server for it.
   */
  public synchronized int[][] get(DownloadJob key) {
    if (!tiles.containsKey(key)) {
      tiles.put(key, null);
      AsyncTasks.TaskDispatcher.getInstance().addRequest(new TileRequest(key));
    }
    return (int[][]) tiles.get(key);
  }

  synchronized void put(DownloadJob key, int[][] features) {
    tiles.put(key, features);
  }

  /** Forgets a tile whose request failed, so it is asked for again. */
  synchronized void drop(DownloadJob key) {
    tiles.remove(key);
  }

  /** A tile's features from its size-prefixed TILE answer. */
  static int[][] readFeatures(DataInput in) throws IOException {
    return features(readTile(in));
  }

  /** The size-prefixed TILE answer. */
  static ProtoBuf readTile(DataInput in) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    return new ProtoBuf(TILE).parse(data);
  }

  /** A tile's features as int[] {kind, x0, y0, x1, y1, ...}. */
  public static int[][] features(ProtoBuf tile) {
    int[][] features = new int[tile.getCount(1)][];
    for (int i = 0; i < features.length; i++) {
      ProtoBuf feature = tile.getProtoBuf(1, i);
      int n = feature.getCount(2);
      int[] f = new int[1 + 2 * n];
      f[0] = feature.getInt(1);
      for (int j = 0; j < n; j++) {
        f[1 + 2 * j] = feature.getProtoBuf(2, j).getInt(1);
        f[2 + 2 * j] = feature.getProtoBuf(2, j).getInt(2);
      }
      features[i] = f;
    }
    return features;
  }

  /**
   * Asks the server for one tile for a caller that keeps it itself (the prefetch's tile store):
   * done gets the tile (TILE), or null when the request failed.
   */
  public static void fetch(DownloadJob key, java.util.function.Consumer<ProtoBuf> done) {
    AsyncTasks.TaskDispatcher.getInstance().addRequest(new FetchRequest(key, done));
  }

  private static final class FetchRequest extends AsyncTasks.BaseRequest {
    private final DownloadJob key;
    private final java.util.function.Consumer<ProtoBuf> done;

    FetchRequest(DownloadJob key, java.util.function.Consumer<ProtoBuf> done) {
      this.key = key;
      this.done = done;
    }

    @Override
    public int getRequestType() {
      return TYPE;
    }

    @Override
    public boolean isSilent() {
      return true;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
      byte[] data = toKey(key).toByteArray();
      out.writeInt(data.length);
      out.write(data);
    }

    @Override
    public boolean readResponse(DataInput in) throws IOException {
      done.accept(readTile(in));
      return true;
    }

    @Override
    public void onError() {
      done.accept(null);
    }
  }

  private final class TileRequest extends AsyncTasks.BaseRequest {
    private final DownloadJob key;

    TileRequest(DownloadJob key) {
      this.key = key;
    }

    @Override
    public int getRequestType() {
      return TYPE;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
      byte[] data = toKey(key).toByteArray();
      out.writeInt(data.length);
      out.write(data);
    }

    @Override
    public boolean readResponse(DataInput in) throws IOException {
      put(key, readFeatures(in));
      onLoaded.run();
      return true;
    }

    @Override
    public void onError() {
      drop(key);
    }
  }
}
