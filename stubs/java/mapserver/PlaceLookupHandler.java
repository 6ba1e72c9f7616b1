// Stand-in for the map server's place lookup (com.google.googlenav.friend.RequestBuilder, type
// 140): with reverse geocoding, names the area around the asked point by the town (second address
// line) of the nearest place of stubs/data/places.txt inside the area, and gives that place (its
// address lines and map link); status 1 with none. A point without a span looks for the nearest
// place within POINT_RADIUS degrees.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.RequestBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PlaceLookupHandler implements MapServer.Handler {
  static final double POINT_RADIUS = 0.005;

  private final List<String[]> places = new ArrayList<String[]>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    try {
      handlers.put(RequestBuilder.TYPE,
          new PlaceLookupHandler(new File(MapServer.DATA, "places.txt")));
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  PlaceLookupHandler(File data) throws IOException {
    for (String line : Files.readAllLines(data.toPath())) {
      if (!line.isEmpty() && !line.startsWith("#")) {
        places.add(line.split("\\|", -1));
      }
    }
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(RequestBuilder.LOOKUP).parse(data);
    double lat = request.getInt(1) / 1e6;
    double lng = request.getInt(2) / 1e6;
    double latSpan = request.has(10) ? request.getInt(10) / 1e6 : 0;
    double lngSpan = request.has(11) ? request.getInt(11) / 1e6 : 0;
    double centerLat = lat + latSpan / 2;
    double centerLng = lng + lngSpan / 2;
    String[] nearest = null;
    double best = Double.MAX_VALUE;
    for (String[] place : places) {
      double pLat = Double.parseDouble(place[2]);
      double pLng = Double.parseDouble(place[3]);
      boolean point = !request.has(10) && !request.has(11);
      if (!point && (pLat < lat || pLat > lat + latSpan || pLng < lng || pLng > lng + lngSpan)) {
        continue;
      }
      double d = (pLat - centerLat) * (pLat - centerLat) + (pLng - centerLng) * (pLng - centerLng);
      if (point && d > POINT_RADIUS * POINT_RADIUS) {
        continue;
      }
      if (d < best) {
        best = d;
        nearest = place;
      }
    }
    ProtoBuf answer = new ProtoBuf(RequestBuilder.ANSWER);
    answer.setInt(1, nearest == null ? 1 : 0);
    if (nearest != null && request.has(7) && request.getBool(7)) {
      answer.setString(9, nearest[5]);
      ProtoBuf place = new ProtoBuf(RequestBuilder.PLACE);
      place.setInt(1, request.getInt(1));
      place.setInt(2, request.getInt(2));
      place.addString(4, nearest[4]);
      place.addString(4, nearest[5]);
      place.setString(10, "http://maps.google.com/?q=" + nearest[2] + "," + nearest[3]);
      answer.setProtoBuf(3, place);
    }
    answer.outputWithSizeTo(out);
  }
}
