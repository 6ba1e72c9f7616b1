// Stand-in for the map server's search: answers a search request (type 101, SEARCH_REQUEST) with
// the places of stubs/data/places.txt whose title or category holds the query's words, nearest to
// the request's origin first; a query "cid:<id>" finds the place with that id (a transit stop's
// feature id too; stops carry their lines as TRANSIT_LINE entries); a query without words lists
// every place, nearest first. Each place carries its offers (OfferData).
package mapserver;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.MessageTypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SearchHandler implements MapServer.Handler {
  private static final int MAX_RESULTS = 10;

  private final List<String[]> places = new ArrayList<String[]>();

  static void register(Map<Integer, MapServer.Handler> handlers) {
    try {
      handlers.put(QueryNormalizer.TYPE, new SearchHandler(new File(MapServer.DATA, "places.txt")));
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  SearchHandler(File data) throws IOException {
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
    ProtoBuf request = new ProtoBuf(MessageTypes.SEARCH_REQUEST).parse(data).getProtoBuf(1);
    String query = request.has(1) ? request.getString(1).toLowerCase(Locale.ROOT).trim() : "";
    ProtoBuf origin = request.has(2) ? request.getProtoBuf(2) : null;
    final double lat = origin != null && origin.has(PlaceRef.LAT_E6)
        ? origin.getInt(PlaceRef.LAT_E6) / 1e6 : 0;
    final double lng = origin != null && origin.has(PlaceRef.LNG_E6)
        ? origin.getInt(PlaceRef.LNG_E6) / 1e6 : 0;

    List<String[]> found = new ArrayList<String[]>();
    for (String[] place : places) {
      if (query.startsWith("cid:")) {
        if (place[0].equals(query.substring(4))) {
          found.add(place);
        }
        continue;
      }
      String text = (place[1] + " " + place[7]).toLowerCase(Locale.ROOT);
      // A query without words near an origin (the my-location notifier's) lists every place.
      boolean all = !query.isEmpty() || origin != null && origin.has(PlaceRef.LAT_E6);
      for (String word : query.split("\\s+")) {
        all &= text.contains(word);
      }
      if (all) {
        found.add(place);
      }
    }
    found.sort(Comparator.comparingDouble(p -> squared(p, lat, lng)));

    ProtoBuf result = new ProtoBuf(SearchResult.RESULT);
    result.setString(SearchResult.QUERY, query);
    for (int i = 0; i < found.size() && i < MAX_RESULTS; i++) {
      result.addProtoBuf(SearchResult.PLACE, toRecord(found.get(i)));
    }
    ProtoBuf search = new ProtoBuf(MessageTypes.SEARCH_RESPONSE.getNestedType(3));
    search.setProtoBuf(1, result);
    ProtoBuf response = new ProtoBuf(MessageTypes.SEARCH_RESPONSE);
    response.setInt(1, 0);
    response.setProtoBuf(3, search);
    response.outputWithSizeTo(out);
  }

  private static double squared(String[] place, double lat, double lng) {
    double dLat = Double.parseDouble(place[2]) - lat;
    double dLng = Double.parseDouble(place[3]) - lng;
    return dLat * dLat + dLng * dLng;
  }

  private static ProtoBuf toRecord(String[] place) {
    ProtoBuf record = new ProtoBuf(FriendRecord.RECORD);
    record.setString(FriendRecord.ID, place[0]);
    record.setString(FriendRecord.TITLE, place[1]);
    record.setInt(FriendRecord.LAT_E6, (int) Math.round(Double.parseDouble(place[2]) * 1e6));
    record.setInt(FriendRecord.LNG_E6, (int) Math.round(Double.parseDouble(place[3]) * 1e6));
    record.addString(FriendRecord.ADDRESS_LINE, place[4]);
    record.addString(FriendRecord.ADDRESS_LINE, place[5]);
    if (!place[6].isEmpty()) {
      record.setString(FriendRecord.PHONE, place[6]);
    }
    record.setString(FriendRecord.CATEGORY, place[7]);
    // A transit stop's lines (name,vehicle,route;...).
    for (int i = 0; place.length > 8 && !place[8].isEmpty() && i < place[8].split(";").length;
        i++) {
      String[] line = place[8].split(";")[i].split(",", -1);
      ProtoBuf transit = new ProtoBuf(FriendRecord.TRANSIT_LINE_TYPE);
      transit.setString(com.google.googlenav.TransitLine.NAME, line[0]);
      transit.setString(com.google.googlenav.TransitLine.VEHICLE, line[1]);
      transit.setString(com.google.googlenav.TransitLine.ROUTE, line[2]);
      record.addProtoBuf(FriendRecord.TRANSIT_LINE, transit);
    }
    // A building's floors (level,feature id,outline as "lat lng" pairs;...).
    for (int i = 0; place.length > 9 && !place[9].isEmpty() && i < place[9].split(";").length;
        i++) {
      String[] level = place[9].split(";")[i].split(",", -1);
      ProtoBuf floor = new ProtoBuf(FriendRecord.FLOOR_TYPE);
      floor.setString(1, level[0]);
      floor.setString(2, level[1]);
      for (String degrees : level[2].trim().split("\\s+")) {
        floor.addInt(3, (int) Math.round(Double.parseDouble(degrees) * 1e6));
      }
      record.addProtoBuf(FriendRecord.FLOOR, floor);
    }
    OfferData.addOffers(record, place[0]);
    return record;
  }
}
