// Stand-in for the map server's location services on the app channel: location reports (type 41,
// app.location.GlsLocationReport), answered with the client's platform key, and the location
// shift coefficients (type 53, app.location.LocationShiftCalibration), computed from the regions
// in stubs/data/location_shift.txt.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.GlsProtos;
import com.google.wireless.googlenav.proto.j2me.ShiftProtos;
import geo.LatLng;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class LocationHandler {
  private static final File SHIFT_DATA = new File(MapServer.DATA, "location_shift.txt");

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(41, (in, out) -> {
      ProtoBuf request = ProtoUtil.readProto(GlsProtos.requestType, in);
      ProtoUtil.writeTo(out, answerReport(request));
    });
    handlers.put(53, (in, out) -> {
      ProtoBuf request = ProtoUtil.readProto(ShiftProtos.PENDING, in);
      ProtoUtil.writeTo(out, shiftAt(LatLng.fromProto(request.getProtoBuf(2))));
    });
  }

  /**
   * A report is accepted (status 0) when it carries its client id; the answer gives the client's
   * platform key, the one it sent or a new one made from its client id.
   */
  static ProtoBuf answerReport(ProtoBuf request) {
    ProtoBuf answer = new ProtoBuf(GlsProtos.responseType);
    ProtoBuf report = request.getProtoBuf(2);
    ProtoBuf status = report == null ? null : report.getProtoBuf(1);
    if (status == null || !status.has(1)) {
      answer.setInt(1, 1);
      return answer;
    }
    String key = status.has(3) ? status.getString(3)
        : "pk" + Integer.toHexString(status.getString(1).hashCode());
    ProtoBuf payload = new ProtoBuf(GlsProtos.responseType.getNestedType(2));
    payload.setString(3, key);
    answer.setInt(1, 0);
    answer.setProtoBuf(2, payload);
    return answer;
  }

  /**
   * The coefficients at a point: inside a region of the data, a shift by the region's offset; else
   * none. The point is the anchor, with the data's tolerances.
   */
  static ProtoBuf shiftAt(LatLng point) throws IOException {
    long latOffset = 0;
    long lngOffset = 0;
    int latTolerance = 0;
    int lngTolerance = 0;
    for (String line : Files.readAllLines(SHIFT_DATA.toPath(), StandardCharsets.UTF_8)) {
      String[] f = line.trim().split("\\s+");
      if (f[0].equals("tolerance")) {
        latTolerance = Integer.parseInt(f[1]);
        lngTolerance = Integer.parseInt(f[2]);
      } else if (f[0].equals("region")
          && point.getLatE6() >= Integer.parseInt(f[1]) && point.getLngE6() >= Integer.parseInt(f[2])
          && point.getLatE6() <= Integer.parseInt(f[3]) && point.getLngE6() <= Integer.parseInt(f[4])) {
        latOffset = Long.parseLong(f[5]);
        lngOffset = Long.parseLong(f[6]);
      }
    }
    ProtoBuf answer = new ProtoBuf(ShiftProtos.COEFFICIENTS);
    answer.setInt(1, 0);
    // lat' = (c0 + lat * c1 + lng * c2) / 1e6, lng' = (c3 + lat * c4 + lng * c5) / 1e6.
    long[] coefficients = {latOffset * 1000000, 1000000, 0, lngOffset * 1000000, 0, 1000000};
    for (long c : coefficients) {
      answer.addLong(2, c);
    }
    answer.setProtoBuf(3, point.toProto());
    answer.setInt(4, lngTolerance);
    answer.setInt(5, latTolerance);
    return answer;
  }
}
