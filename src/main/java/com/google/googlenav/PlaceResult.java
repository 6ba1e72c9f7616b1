package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** A result of a place list: a record standing for places (its venues); the first is the one shown. */
public class PlaceResult extends FriendRecord {

  public PlaceResult(ProtoBuf proto) {
    super(proto);
  }

  public int getPlaceCount() {
    return getVenues().length;
  }

  /** The place the result shows, or null without places. */
  public FriendRecord getPlace() {
    FriendRecord[] places = getVenues();
    return places.length == 0 ? null : places[0];
  }
}
