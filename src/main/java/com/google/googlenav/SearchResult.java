package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

/**
 * The answer to a search: the places found (RECORD messages), a title and the position the answer
 * is centred on.
 */
public class SearchResult {

  // RESULT fields.
  public static final int QUERY = 1;
  public static final int PLACE = 2;
  public static final int TITLE = 3;
  public static final int LAT_E6 = 4;
  public static final int LNG_E6 = 5;

  public static final ProtoBufType RESULT = new ProtoBufType()
      .addElement(0x224, QUERY, null)
      .addElement(0x41b, PLACE, FriendRecord.RECORD)
      .addElement(0x224, TITLE, null)
      .addElement(0x215, LAT_E6, null)
      .addElement(0x215, LNG_E6, null);

  private final ProtoBuf proto;

  public SearchResult(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public String getTitle() {
    return proto.has(TITLE) ? proto.getString(TITLE) : null;
  }

  /** The centre of the answer, or the first place's position without one. */
  public LatLng getPosition() {
    if (proto.has(LAT_E6) && proto.has(LNG_E6)) {
      return new LatLng(proto.getInt(LAT_E6), proto.getInt(LNG_E6));
    }
    return getCount() > 0 ? getPlace(0).getLocation() : null;
  }

  public int getCount() {
    return proto.getCount(PLACE);
  }

  public FriendRecord getPlace(int i) {
    return new PlaceRecord(proto.getProtoBuf(PLACE, i));
  }
}
