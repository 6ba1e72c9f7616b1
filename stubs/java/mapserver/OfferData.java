// Stand-in for the map server's offers: the offers of stubs/data/offers.txt that a place's search
// record carries (FriendRecord OFFER entries: 1 place id, 12 offer id).
package mapserver;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class OfferData {
  private static final File DATA = new File(MapServer.DATA, "offers.txt");

  private OfferData() {}

  /** Adds to the place's record each offer that offers.txt lists for its id. */
  static void addOffers(ProtoBuf record, String placeId) {
    for (String line : lines()) {
      String[] offer = line.split("\\|", -1);
      if (!line.isEmpty() && !line.startsWith("#") && offer[1].equals(placeId)) {
        ProtoBuf entry = new ProtoBuf(FriendRecord.OFFER_TYPE);
        entry.setString(1, placeId);
        entry.setString(12, offer[0]);
        record.addProtoBuf(FriendRecord.OFFER, entry);
      }
    }
  }

  private static java.util.List<String> lines() {
    try {
      return Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }
}
