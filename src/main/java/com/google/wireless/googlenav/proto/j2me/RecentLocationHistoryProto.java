package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Recent location history schema.
 */
public final class RecentLocationHistoryProto {
  private RecentLocationHistoryProto() {}

  /** One remembered location. */
  static final ProtoBufType LOCATION = new ProtoBufType()
      .addElement(533, 1, null)     // latitude
      .addElement(533, 2, null)     // longitude
      .addElement(533, 3, null)     // 1 when it needs accuracy entries
      .addElement(533, 4, null)     // radius
      .addElement(531, 5, null)     // time
      .addElement(1051, 6, null);   // accuracy entries

  public static final ProtoBufType RECENT_LOCATION_HISTORY = new ProtoBufType()
      .addElement(1051, 1, LOCATION);   // locations, oldest first
}
