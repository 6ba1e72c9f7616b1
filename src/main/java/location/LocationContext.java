package location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * A location context of a saved item (ItemDetails field 7), kept as its proto.
 */
public final class LocationContext {
  private final ProtoBuf proto;

  private LocationContext(ProtoBuf proto) {
    this.proto = proto;
  }

  public static List parseList(List protos) {
    List result = new ArrayList();
    for (Object proto : protos) {
      result.add(new LocationContext((ProtoBuf) proto));
    }
    return result;
  }

  public ProtoBuf toProto() {
    return proto;
  }
}
