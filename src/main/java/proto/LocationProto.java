package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The place reference that a check-in intent carries in its "location" extra and that a search
 * request sends as its origin: com.google.googlenav.PlaceRef's message.
 */
public class LocationProto {
  public static final ProtoBufType PLACE_REF = com.google.googlenav.PlaceRef.PLACE_REF;
}
