// Stand-in for the map server's elevation service (type 128, elevation.ElevationRequest): the
// ground's elevation at each asked position, computed from the samples in stubs/data/elevation.txt.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import elevation.ElevationRequest;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ElevationHandler {
  private static final File DATA = new File(MapServer.DATA, "elevation.txt");

  /** Samples: latitude, longitude (degrees) and elevation (metres). */
  private final List<double[]> samples = new ArrayList<double[]>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    ElevationHandler elevations = new ElevationHandler();
    handlers.put(ElevationRequest.TYPE, (in, out) -> {
      ProtoBuf request = ProtoUtil.readProto(ElevationRequest.ELEVATION_REQUEST, in);
      ProtoUtil.writeTo(out, elevations.answer(request));
    });
  }

  private synchronized void load() throws IOException {
    if (!samples.isEmpty()) {
      return;
    }
    for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] words = line.split("\\s+");
      samples.add(new double[] {Double.parseDouble(words[0]), Double.parseDouble(words[1]),
          Double.parseDouble(words[2])});
    }
  }

  ProtoBuf answer(ProtoBuf request) throws IOException {
    load();
    ProtoBuf answer = new ProtoBuf(ElevationRequest.ELEVATION_RESPONSE);
    for (int i = 0; i < request.getCount(1); i++) {
      ProtoBuf position = request.getProtoBuf(1, i);
      double elevation = elevationAt(position.getInt(1) / 1e6, position.getInt(2) / 1e6);
      answer.addInt(1, (int) Math.round(elevation * 10));
    }
    return answer;
  }

  /** The inverse-distance-weighted mean of the four nearest samples. */
  double elevationAt(double lat, double lng) {
    List<double[]> nearest = new ArrayList<double[]>(samples);
    nearest.sort(Comparator.comparingDouble(s -> squaredDistance(s, lat, lng)));
    double weights = 0;
    double sum = 0;
    for (double[] sample : nearest.subList(0, Math.min(4, nearest.size()))) {
      double d = squaredDistance(sample, lat, lng);
      if (d == 0) {
        return sample[2];
      }
      weights += 1 / d;
      sum += sample[2] / d;
    }
    return weights == 0 ? 0 : sum / weights;
  }

  private static double squaredDistance(double[] sample, double lat, double lng) {
    double dLat = sample[0] - lat;
    double dLng = (sample[1] - lng) * Math.cos(Math.toRadians(lat));
    return dLat * dLat + dLng * dLng;
  }
}
