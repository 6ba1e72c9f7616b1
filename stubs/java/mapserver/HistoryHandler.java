// Stand-in for the map server's location history: the days of a timeline (type 130), the latest
// places (139), the place the user chose for a segment (136: later answers give that place), and the static maps of those days (HTTP GET /staticmap?markers=lat,lng|...: a
// plain picture with a dot per place). Answers are computed from stubs/data/history.txt.
package mapserver;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.FriendRequestProtos;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

final class HistoryHandler {
  private static final File DATA = new File(MapServer.DATA, "history.txt");
  private static final int MAP_WIDTH = 320;
  private static final int MAP_HEIGHT = 211;

  /** One line of the data: a stay at a place or a trip between places. */
  private static final class Segment {
    boolean place;
    LocalDate day;
    LocalTime start;
    LocalTime end;
    double latitude;
    double longitude;
    String name;
    /** The places the segment may have been: the named one first, then the others of the line. */
    List<String> candidates = new ArrayList<String>();
    float metres;
    int kind;
  }

  /** host: this server's address, for the static map of a place (the segment's note). */
  static void register(Map<Integer, MapServer.Handler> handlers, Supplier<String> host) {
    // The id of the place the user chose for a segment, by the segment's start ms.
    Map<Long, Long> chosen = new ConcurrentHashMap<Long, Long>();
    handlers.put(130, (in, out) -> answerTimeline(ProtoUtil.readProto(FriendRequestProtos.TIMELINE_REQUEST, in), chosen, host, out));
    handlers.put(139, (in, out) -> answerLatest(ProtoUtil.readProto(FriendRequestProtos.DAY_RANGE_REQUEST, in), chosen, host, out));
    handlers.put(136, (in, out) -> answerUpdate(ProtoUtil.readProto(FriendRequestProtos.HISTORY_UPDATE_REQUEST, in), chosen, out));
  }

  /** Keeps the place chosen for the segment that starts at the update's start. */
  private static void answerUpdate(ProtoBuf request, Map<Long, Long> chosen, DataOutputStream out) throws IOException {
    ProtoBuf update = request.getProtoBuf(1);
    chosen.put(update.getLong(1), update.getProtoBuf(3).getLong(7));
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.HISTORY_UPDATE_RESPONSE);
    answer.setInt(1, 0);
    ProtoUtil.writeTo(out, answer);
  }

  private static List<Segment> load() throws IOException {
    List<Segment> segments = new ArrayList<Segment>();
    for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
      String[] words = line.trim().split("\\s+");
      if (words[0].isEmpty() || words[0].startsWith("#")) {
        continue;
      }
      Segment segment = new Segment();
      segment.place = words[0].equals("place");
      segment.day = LocalDate.parse(words[1]);
      segment.start = LocalTime.parse(words[2]);
      segment.end = LocalTime.parse(words[3]);
      if (segment.place) {
        segment.latitude = Double.parseDouble(words[4]);
        segment.longitude = Double.parseDouble(words[5]);
        segment.name = String.join(" ", Arrays.copyOfRange(words, 6, words.length));
        for (String candidate : segment.name.split("\\|")) {
          segment.candidates.add(candidate.trim());
        }
        segment.name = segment.candidates.get(0);
      } else {
        segment.metres = Float.parseFloat(words[4]);
        segment.kind = Integer.parseInt(words[5]);
      }
      segments.add(segment);
    }
    return segments;
  }

  /** A segment as the history schema holds it: times in ms, then the place or the travel. */
  private static ProtoBuf segmentProto(ProtoBuf segment, Segment data, ZoneId zone, Map<Long, Long> chosen,
      Supplier<String> host) {
    segment.setLong(1, data.day.atTime(data.start).atZone(zone).toInstant().toEpochMilli());
    segment.setLong(2, data.day.atTime(data.end).atZone(zone).toInstant().toEpochMilli());
    if (data.place) {
      ProtoBuf place = new ProtoBuf(segment.getType().getNestedType(5));
      place.setString(2, data.name);
      ProtoBuf point = new ProtoBuf(place.getType().getNestedType(3));
      point.setInt(1, (int) Math.round(data.latitude * 1e7));
      point.setInt(2, (int) Math.round(data.longitude * 1e7));
      place.setProtoBuf(3, point);
      place.setFloat(4, 50f);
      // Candidates by id (1 + their place in the line), the chosen one (else the named one) first.
      Long first = chosen.getOrDefault(segment.getLong(1), 1L);
      for (int i = 0; i < data.candidates.size(); i++) {
        long id = (i + first - 1) % data.candidates.size() + 1;
        ProtoBuf candidate = new ProtoBuf(place.getType().getNestedType(8));
        candidate.setString(1, data.candidates.get((int) id - 1));
        candidate.setString(2, "");
        candidate.setLong(7, id);
        place.addProtoBuf(8, candidate);
      }
      place.setString(2, place.getProtoBuf(8, 0).getString(1));
      segment.setProtoBuf(5, place);
      segment.setString(7, host.get() + "/staticmap?markers=" + data.latitude + "," + data.longitude);
    } else {
      ProtoBuf travel = new ProtoBuf(segment.getType().getNestedType(4));
      travel.setFloat(2, data.metres);
      travel.setInt(3, data.kind);
      segment.setProtoBuf(4, travel);
    }
    return segment;
  }

  private static LocalDate day(ProtoBuf civilDay) {
    return LocalDate.of(civilDay.getInt(1), civilDay.getInt(2) + 1, civilDay.getInt(3));
  }

  /** Each day from the first to the last asked for that has segments, with them and its distance. */
  private static void answerTimeline(ProtoBuf request, Map<Long, Long> chosen, Supplier<String> host,
      DataOutputStream out) throws IOException {
    ProtoBuf query = request.getProtoBuf(1);
    ZoneId zone = query.has(5) ? ZoneId.of(query.getString(5)) : ZoneId.systemDefault();
    List<Segment> segments = load();
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.TIMELINE_RESPONSE);
    answer.setInt(1, 0);
    ProtoBuf days = new ProtoBuf(answer.getType().getNestedType(3));
    for (LocalDate date = day(query.getProtoBuf(1)); !date.isAfter(day(query.getProtoBuf(2)));
        date = date.plusDays(1)) {
      ProtoBuf day = new ProtoBuf(days.getType().getNestedType(1));
      ProtoBuf civil = new ProtoBuf(day.getType().getNestedType(1));
      civil.setInt(1, date.getYear());
      civil.setInt(2, date.getMonthValue() - 1);
      civil.setInt(3, date.getDayOfMonth());
      day.setProtoBuf(1, civil);
      day.setString(3, date.toString());
      float metres = 0;
      for (Segment segment : segments) {
        if (segment.day.equals(date)) {
          day.addProtoBuf(4, segmentProto(new ProtoBuf(day.getType().getNestedType(4)), segment, zone, chosen, host));
          metres += segment.metres;
        }
      }
      day.setFloat(5, metres);
      if (day.getCount(4) > 0) {
        days.addProtoBuf(1, day);
      }
    }
    answer.setProtoBuf(3, days);
    ProtoUtil.writeTo(out, answer);
  }

  /** The places of the history, latest first. */
  private static void answerLatest(ProtoBuf request, Map<Long, Long> chosen, Supplier<String> host,
      DataOutputStream out) throws IOException {
    List<Segment> segments = load();
    ProtoBuf answer = new ProtoBuf(FriendRequestProtos.DAY_RANGE_RESPONSE);
    answer.setInt(1, 0);
    ProtoBuf latest = new ProtoBuf(answer.getType().getNestedType(3));
    for (int i = segments.size() - 1; i >= 0; i--) {
      if (segments.get(i).place) {
        latest.addProtoBuf(1, segmentProto(new ProtoBuf(latest.getType().getNestedType(1)),
            segments.get(i), ZoneId.systemDefault(), chosen, host));
      }
    }
    answer.setProtoBuf(3, latest);
    ProtoUtil.writeTo(out, answer);
  }

  /** A static map: a plain background with a dot for each marker, fitted to the markers. */
  static void serveStaticMap(HttpExchange exchange) throws IOException {
    List<double[]> markers = new ArrayList<double[]>();
    String query = exchange.getRequestURI().getRawQuery();
    for (String parameter : query == null ? new String[0] : query.split("&")) {
      if (parameter.startsWith("markers=")) {
        String value = URLDecoder.decode(parameter.substring(8), StandardCharsets.UTF_8);
        for (String marker : value.split("\\|")) {
          if (!marker.isEmpty()) {
            String[] latLng = marker.split(",");
            markers.add(new double[] {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
          }
        }
      }
    }
    BufferedImage image = new BufferedImage(MAP_WIDTH, MAP_HEIGHT, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(0xE8E4D8));
    g.fillRect(0, 0, MAP_WIDTH, MAP_HEIGHT);
    double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
    for (double[] m : markers) {
      minLat = Math.min(minLat, m[0]);
      maxLat = Math.max(maxLat, m[0]);
      minLng = Math.min(minLng, m[1]);
      maxLng = Math.max(maxLng, m[1]);
    }
    g.setColor(new Color(0xC03030));
    for (double[] m : markers) {
      int x = (int) (20 + (MAP_WIDTH - 40) * (maxLng > minLng ? (m[1] - minLng) / (maxLng - minLng) : 0.5));
      int y = (int) (20 + (MAP_HEIGHT - 40) * (maxLat > minLat ? (maxLat - m[0]) / (maxLat - minLat) : 0.5));
      g.fillOval(x - 5, y - 5, 10, 10);
    }
    g.dispose();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    exchange.sendResponseHeaders(200, png.size());
    try (OutputStream body = exchange.getResponseBody()) {
      png.writeTo(body);
    }
    exchange.close();
  }
}
