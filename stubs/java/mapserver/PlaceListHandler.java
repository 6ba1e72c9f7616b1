// Stand-in for the map server's profile place list (com.google.googlenav.ListRequest, type 145):
// answers the profile's record with the saved places that stubs/data/saved_places.txt gives that
// profile's name (record field 75, a PLACE_LIST), in the file's order.
package mapserver;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ListRequest;
import com.google.googlenav.NamedPlace;
import com.google.googlenav.ProtoTypes;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

class PlaceListHandler implements MapServer.Handler {
  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(ListRequest.TYPE, new PlaceListHandler());
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(ListRequest.REQUEST).parse(data);
    String name = request.has(2) ? request.getString(2) : "";
    ProtoBuf places = new ProtoBuf(ProtoTypes.PLACE_LIST);
    for (String line : Files.readAllLines(new File(MapServer.DATA, "saved_places.txt").toPath())) {
      String[] f = line.split("\\|", -1);
      if (line.startsWith("#") || f.length < 5 || !f[0].equals(name)) {
        continue;
      }
      ProtoBuf location = new ProtoBuf(NamedPlace.LOCATION);
      location.setInt(1, (int) Math.round(Double.parseDouble(f[3]) * 1e6));
      location.setInt(2, (int) Math.round(Double.parseDouble(f[4]) * 1e6));
      ProtoBuf place = new ProtoBuf(ProtoTypes.PLACE);
      place.setProtoBuf(18, location);
      place.setString(28, f[1]);
      place.setString(30, f[2]);
      places.addProtoBuf(7, place);
    }
    ProtoBuf record = new ProtoBuf(FriendRecord.RECORD);
    if (request.has(1)) {
      record.setString(FriendRecord.ID, request.getString(1));
    }
    record.setString(FriendRecord.TITLE, name);
    record.setBytes(FriendRecord.SAVED_PLACES, places.toByteArray());
    record.outputWithSizeTo(out);
  }
}
