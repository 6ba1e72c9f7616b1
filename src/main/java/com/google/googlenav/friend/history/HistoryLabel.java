package com.google.googlenav.friend.history;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.util.List;

/**
 * Label that can be added to location history segments.
 */
public abstract class HistoryLabel {
  private String cachedText;

  /**
   * Should be asked for a String representation of the HistoryLabel using
   * {@link #toString()} instead of {@link #buildText()}. The former is cached.
   */
  abstract String buildText();

  public static List parse(ProtoBuf proto) {
    List list = Lists.newArrayList();
    // Labels come from sub-message 9 inside field 5. If that is absent, the result is an empty
    // list.
    ProtoBuf labelProto = ProtoUtil.getSubProto(proto.getProtoBuf(5), 9);

    if (labelProto != null) {
      if (labelProto.has(1)) {
        // Label order is fixed: day of week, then last-visited tip, then count.
        list.add(new DayOfWeekLabel(labelProto.getInt(1)));
      }

      if (labelProto.has(2)) {
        LastVisitedTip tip = new LastVisitedTip(labelProto.getLong(2), proto.getLong(1));
        // The tip is added only when getDaysSince exceeds 1.
        if (tip.getDaysSince() > 1) {
          list.add(tip);
        }
      }

      if (labelProto.has(3)) {
        list.add(new CountLabel(labelProto.getInt(3)));
      }
    }

    return list;
  }

  /**
   * Builds the text with {@link #buildText()} on first use and caches it.
   */
  @Override
  public String toString() {
    // Text is built at most once, unless buildText returns null; then it is rebuilt on every call.
    if (cachedText == null) {
      cachedText = buildText();
    }

    return cachedText;
  }
}
