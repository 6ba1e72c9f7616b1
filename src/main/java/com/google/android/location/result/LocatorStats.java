/*
 * Counts events by kind in an array indexed by enum ordinal and reports them as a protobuf whose
 * field tags come from each event.
 */
package com.google.android.location.result;

import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class LocatorStats {

  public enum Event {
    Requests(1),
    Results(2),
    FromCachedData(3),
    Jumps(4);

    public final int tag;
    private Event(int tag) {
      this.tag = tag;
    }
  };

  private final int[] counts = new int[Event.values().length];

  public void increment(Event stat) {
    counts[stat.ordinal()]++;
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf pb = new ProtoBuf(ProtoFields.LOCATOR_STATS);
    for (Event evt : Event.values()) {
      int count = counts[evt.ordinal()];

      if (count > 0) {
        pb.setInt(evt.tag, count);
      }
    }
    // Reporting also clears every count, so each call covers only the events since the previous
    // report; zero counts are left out of the message.
    reset();
    return pb;
  }

  public void reset() {
    for (Event evt : Event.values()) {
      counts[evt.ordinal()] = 0;
    }
  }
}
