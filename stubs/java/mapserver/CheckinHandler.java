// Stand-in for the map server's check-ins (com.google.googlenav.CheckinRequest, type 146): places of
// stubs/data/places.txt near a point (title or category holding the query's words, nearest first,
// at most 10) as PLACE_REFs that allow check-in, with the user's labelled places of
// stubs/data/labelled_places.txt (home) among them, their PLACE_REF carrying the label; the user's
// check-in settings (sharing, notifying),
// changed by settings updates; a check-in at a known place is kept (an unknown place fails).
package mapserver;

import com.google.googlenav.CheckinRequest;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves check-in requests from places read once from pipe-separated data files, with labelled
 * places added to the same list and their labels kept by id. Each answer reads one length-prefixed
 * request and branches on its action: a nearby search by query words and squared degree distance,
 * or a check-in that is recorded only for a known id and otherwise gives status 1. Any other
 * action sets or clears the sharing and notifying flags. Every answer then carries both flags and
 * the status.
 */
class CheckinHandler implements MapServer.Handler {
  private static final int MAX_PLACES = 10;

  private final List<String[]> places = new ArrayList<>();
  private final List<String> checkIns = new ArrayList<>();
  private final Map<String, Integer> labels = new HashMap<>();
  private boolean sharing;
  private boolean notifying;

  static void register(Map<Integer, MapServer.Handler> handlers) {
    try {
      CheckinHandler handler = new CheckinHandler(new File(MapServer.DATA, "places.txt"));
      handler.readLabelled(new File(MapServer.DATA, "labelled_places.txt"));
      handlers.put(CheckinRequest.TYPE, handler);
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  CheckinHandler(File data) throws IOException {
    for (String line : Files.readAllLines(data.toPath())) {
      if (!line.isEmpty() && !line.startsWith("#")) {
        places.add(line.split("\\|", -1));
      }
    }
  }

  /** Labelled places join the places as id|title|lat|lng|address lines, with no phone or category. */
  private void readLabelled(File data) throws IOException {
    for (String line : Files.readAllLines(data.toPath())) {
      if (!line.isEmpty() && !line.startsWith("#")) {
        String[] field = line.split("\\|", -1);
        places.add(new String[] {field[1], field[2], field[3], field[4], field[5], field[6], "", ""});
        labels.put(field[1], Integer.parseInt(field[0]));
      }
    }
  }

  @Override
  public synchronized void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(CheckinRequest.REQUEST).parse(data);
    ProtoBuf answer = new ProtoBuf(CheckinRequest.ANSWER);
    int status = 0;
    switch (request.getInt(1)) {
      case CheckinRequest.ACTION_NEARBY:
        for (String[] place : nearby(request)) {
          answer.addProtoBuf(CheckinRequest.ANSWER_PLACES, toPlaceRef(place));
        }
        break;
      case CheckinRequest.ACTION_SETTINGS:
        break;
      case CheckinRequest.ACTION_CHECK_IN:
        String cid = request.has(5) && request.getProtoBuf(5).has(PlaceRef.CID)
            ? request.getProtoBuf(5).getString(PlaceRef.CID) : null;
        if (find(cid) == null) {
          status = 1;
        } else {
          checkIns.add(cid);
        }
        break;
      default:
        notifying = request.has(9) || (notifying && !request.has(10));
        sharing = request.has(11) || (sharing && !request.has(12));
        break;
    }
    ProtoBuf settings = new ProtoBuf(CheckinRequest.SETTINGS);
    settings.setBool(1, sharing);
    settings.setBool(2, notifying);
    answer.setProtoBuf(CheckinRequest.ANSWER_SETTINGS, settings);
    answer.setInt(CheckinRequest.ANSWER_STATUS, status);
    answer.outputWithSizeTo(out);
  }

  private List<String[]> nearby(ProtoBuf request) {
    final double lat = request.has(2) ? request.getInt(2) / 1e6 : 0;
    final double lng = request.has(3) ? request.getInt(3) / 1e6 : 0;
    String query = request.has(4) ? request.getString(4).toLowerCase(Locale.ROOT).trim() : "";
    List<String[]> found = new ArrayList<>();
    for (String[] place : places) {
      String text = (place[1] + " " + place[7]).toLowerCase(Locale.ROOT);
      boolean matches = true;
      for (String word : query.split("\\s+")) {
        matches &= word.isEmpty() || text.contains(word);
      }
      if (matches) {
        found.add(place);
      }
    }
    found.sort(Comparator.comparingDouble(p -> {
      double dLat = Double.parseDouble(p[2]) - lat;
      double dLng = Double.parseDouble(p[3]) - lng;
      return dLat * dLat + dLng * dLng;
    }));
    return found.size() > MAX_PLACES ? found.subList(0, MAX_PLACES) : found;
  }

  private String[] find(String cid) {
    for (String[] place : places) {
      if (place[0].equals(cid)) {
        return place;
      }
    }
    return null;
  }

  private ProtoBuf toPlaceRef(String[] place) {
    ProtoBuf ref = new ProtoBuf(PlaceRef.PLACE_REF);
    ref.setString(PlaceRef.CID, place[0]);
    ref.setString(PlaceRef.TITLE, place[1]);
    ref.setInt(PlaceRef.LAT_E6, (int) Math.round(Double.parseDouble(place[2]) * 1e6));
    ref.setInt(PlaceRef.LNG_E6, (int) Math.round(Double.parseDouble(place[3]) * 1e6));
    ref.setString(PlaceRef.ADDRESS, place[4]);
    ref.setString(PlaceRef.LOCALITY, place[5]);
    ref.setBool(PlaceRef.CHECKIN_ALLOWED, true);
    if (labels.containsKey(place[0])) {
      ref.setInt(PlaceRef.LABEL, labels.get(place[0]));
    }
    return ref;
  }
}
