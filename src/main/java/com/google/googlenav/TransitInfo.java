package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The transit lines that stop at a place (RECORD field TRANSIT_LINE).
 */
public class TransitInfo {
  private final ProtoBuf record;

  public TransitInfo(ProtoBuf record) {
    this.record = record;
  }

  public int getLineCount() {
    return record.getCount(FriendRecord.TRANSIT_LINE);
  }

  /** Line i, in the record's order. */
  public TransitLine getLineAt(int i) {
    return new TransitLine(record.getProtoBuf(FriendRecord.TRANSIT_LINE, i));
  }

  /** The first line; with routeOnly, the first that has route text. Null if there is none. */
  public TransitLine getLine(boolean routeOnly) {
    for (int i = 0; i < getLineCount(); i++) {
      TransitLine line = new TransitLine(record.getProtoBuf(FriendRecord.TRANSIT_LINE, i));
      if (!routeOnly || line.getRouteText(true) != null) {
        return line;
      }
    }
    return null;
  }
}
