package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Reads and writes a point in its proto form (LatLng.toProto); null stays null.
 */
public final class LatLngConverter {
  private LatLngConverter() {}

  public static LatLng fromProto(ProtoBuf proto) {
    return proto == null ? null : LatLng.fromProto(proto);
  }

  public static ProtoBuf toProto(LatLng point) {
    return point == null ? null : point.toProto();
  }
}
