// Stand-in for the map server: answers a map tile request (VectorTiles.TYPE) with the roads of
// the road network in stubs/data/roads.txt (the one RouteHandler routes over) that cross the
// tile, each cut to its segments from the first to the last that meet the tile, with its name.
// Roads of 50 km/h and more are main roads (kind 2), the others streets (kind 1).
package mapserver;

import com.google.android.maps.dalrorio.vector.VectorTiles;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PointProtos;

import geo.GeoPoint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TileHandler implements MapServer.Handler {
  private static final File DATA = new File(MapServer.DATA, "roads.txt");
  private static final double WORLD = 1 << 30;

  /** Each road: its kind, then its points as world x, y pairs. */
  private final List<int[]> roads = new ArrayList<int[]>();
  /** Each road's name, in the order of roads. */
  private final List<String> names = new ArrayList<String>();

  static TileHandler create() {
    try {
      return new TileHandler();
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  TileHandler() throws IOException {
    Map<String, GeoPoint> nodes = new HashMap<String, GeoPoint>();
    for (String line : Files.readAllLines(DATA.toPath())) {
      line = line.trim();
      if (line.startsWith("node ")) {
        String[] parts = line.split("\\s+");
        nodes.put(parts[1], GeoPoint.fromLatLng(Double.parseDouble(parts[2]),
            Double.parseDouble(parts[3])));
      } else if (line.startsWith("road|")) {
        String[] parts = line.split("\\|");
        String[] ids = parts[3].trim().split("\\s+");
        int[] road = new int[1 + 2 * ids.length];
        road[0] = Integer.parseInt(parts[2].trim()) >= 50 ? 2 : 1;
        for (int i = 0; i < ids.length; i++) {
          GeoPoint p = nodes.get(ids[i]);
          road[1 + 2 * i] = p.getX();
          road[2 + 2 * i] = p.getY();
        }
        roads.add(road);
        names.add(parts[1].trim());
      }
    }
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] request = new byte[in.readInt()];
    in.readFully(request);
    ProtoBuf point = new ProtoBuf(PointProtos.POINT).parse(request);
    if (point.getInt(1) != 4) {
      throw new IOException("a tile is asked for by a point at a zoom (form 4)");
    }
    ProtoBuf key = point.getProtoBuf(13);
    int x = key.getInt(1);
    int y = key.getInt(2);
    int zoom = key.getInt(3);
    // Tile x counts from the west, y from the north; world x and y are centred, y grows north.
    double size = WORLD / (1 << zoom);
    double west = x * size - WORLD / 2;
    double north = WORLD / 2 - y * size;
    ProtoBuf tile = new ProtoBuf(VectorTiles.TILE);
    for (int r = 0; r < roads.size(); r++) {
      int[] road = roads.get(r);
      int first = -1;
      int last = -1;
      int n = (road.length - 1) / 2;
      for (int i = 0; i < n - 1; i++) {
        if (crosses(road, i, west, north, size)) {
          first = first < 0 ? i : first;
          last = i + 1;
        }
      }
      if (first < 0) {
        continue;
      }
      ProtoBuf feature = new ProtoBuf(VectorTiles.FEATURE);
      feature.setInt(1, road[0]);
      feature.setString(3, names.get(r));
      for (int i = first; i <= last; i++) {
        ProtoBuf p = new ProtoBuf(PointProtos.PIXEL);
        p.setInt(1, road[1 + 2 * i]);
        p.setInt(2, road[2 + 2 * i]);
        feature.addProtoBuf(2, p);
      }
      tile.addProtoBuf(1, feature);
    }
    byte[] data = tile.toByteArray();
    out.writeInt(data.length);
    out.write(data);
  }

  /** Whether the bounding box of segment i (points i and i + 1) meets the tile. */
  private static boolean crosses(int[] road, int i, double west, double north, double size) {
    double x0 = road[1 + 2 * i];
    double y0 = road[2 + 2 * i];
    double x1 = road[3 + 2 * i];
    double y1 = road[4 + 2 * i];
    return Math.max(x0, x1) >= west && Math.min(x0, x1) <= west + size
        && Math.max(y0, y1) >= north - size && Math.min(y0, y1) <= north;
  }
}
