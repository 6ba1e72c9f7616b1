package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/** A place's point as sent with directions suggestions: E6 point, rank and list index. */
public final class PlaceProtos {
  public static final ProtoBufType PLACE_POINT = new ProtoBufType()
      .addElement(0x215, 1, null)     // latitude E6
      .addElement(0x215, 2, null)     // longitude E6
      .addElement(0x215, 3, null)     // rank
      .addElement(0x215, 4, null)     // index
      .addElement(0x215, 5, null);    // level number, when known

  private PlaceProtos() {
  }

  /** The point; level -1 is left out. */
  public static ProtoBuf create(LatLng point, int rank, int index, int level) {
    ProtoBuf proto = new ProtoBuf(PLACE_POINT);
    proto.setInt(1, point.getLatE6());
    proto.setInt(2, point.getLngE6());
    proto.setInt(3, rank);
    proto.setInt(4, index);
    if (level != -1) {
      proto.setInt(5, level);
    }
    return proto;
  }
}
