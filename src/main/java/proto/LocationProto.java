package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The place reference that a check-in intent carries in its "location" extra and that
 * com.google.googlenav.PlaceRef reads. Its fields are the ones PlaceRef reads; none is read here,
 * so the schema names none and parsing keeps every field as read.
 */
public class LocationProto {
  public static final ProtoBufType PLACE_REF = new ProtoBufType();
}
