package com.google.googlenav.friend.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** One recorded activity sample as the activity report sends it (its own proto, field 1 of the report). */
public class ActivityRecord {
  private final ProtoBuf proto;

  public ActivityRecord(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf toProtoBuf() {
    return proto;
  }
}
