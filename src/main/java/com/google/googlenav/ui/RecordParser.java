package com.google.googlenav.ui;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;

/**
 * Reads a place of a place lookup (friend.RequestBuilder.PLACE: 1 latitude E6, 2 longitude E6, 4*
 * address lines) into a place record: its first address line is its name, the second its
 * subtitle.
 */
public final class RecordParser {
  private RecordParser() {
  }

  public static FriendRecord parse(ProtoBuf place, byte type) {
    int lines = place.getCount(4);
    String first = lines > 0 ? place.getString(4, 0) : null;
    String second = lines > 1 ? place.getString(4, 1) : null;
    LatLng location = place.has(1) && place.has(2)
        ? new LatLng(place.getInt(1), place.getInt(2)) : null;
    FriendRecord record = new FriendRecord(location, first, first, second, null, type);
    if (second != null) {
      record.getProto().setString(FriendRecord.SUBTITLE, second);
    }
    return record;
  }
}
