package com.google.googlenav.friend.history;

import android.content.Context;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.DistanceCalculator;

/**
 * Friend history data for a single segment.
 */
public class HistorySegment extends HistorySegmentBase {

  public HistorySegment(final ProtoBuf proto, CivilDay day, Context context) {
    super(proto, day, context);
  }

  public boolean hasRating() {
    ProtoBuf featureData = ProtoUtil.getProtoBufOrNull(proto, 4);
    return featureData != null && featureData.has(2);
  }

  public String getRatingText() {
    ProtoBuf featureData = ProtoUtil.getProtoBufOrNull(proto, 4);
    // A missing rating reads as 0.
    float ratingNumber =
        featureData != null && featureData.has(2)
            ? featureData.getFloat(2) : 0;

    // The cast truncates, so 4.7 is formatted as 4.
    return DistanceCalculator.formatDistance((int) ratingNumber, 0);
  }

  /**
   * Checks run in a fixed order: flight, flagged, hidden, transit, then plain place. A flagged
   * transit place gets the flagged icons. first and next pick the variant, both true for a lone
   * row.
   */
  public int getIconResource(boolean first, boolean next) {
    if (isFlight()) {
      if (first && next) {
        return 2130838536;
      } else if (first) {
        return 2130838537;
      } else if (next) {
        return 2130838534;
      }
      return 2130838535;
    }
    if (isPlaceFlagged()) {
      if (first && next) {
        return 2130838540;
      } else if (first) {
        return 2130838541;
      } else if (next) {
        return 2130838538;
      }
      return 2130838539;
    }
    if (isPlaceHidden()) {
      if (first && next) {
        return 2130838558;
      } else if (first) {
        return 2130838559;
      } else if (next) {
        return 2130838556;
      }
      return 2130838557;
    }
    if (isTransit()) {
      if (first && next) {
        return 2130838528;
      } else if (first) {
        return 2130838529;
      } else if (next) {
        return 2130838526;
      }
      return 2130838527;
    }
    if (first && next) {
      return 2130838554;
    } else if (first) {
      return 2130838555;
    } else if (next) {
      return 2130838552;
    }
    return 2130838553;
  }
  // The row members below are spelled as the history rows (friend.view) call them; each reads the
  // segment data of HistorySegmentBase.

  public String getTitle() {
    return getDescription();
  }

  public String getSubtitle() {
    return getTimeRangeText();
  }

  /** The time the segment was left (its end), for the first row of a day. */
  public String getOutgoingLabel() {
    return getEndTimeText();
  }

  /** The time the segment was reached (its start), for the last row of a day. */
  public String getIncomingLabel() {
    return getStartTimeText();
  }

  public String getPrimaryTimeText() {
    return getStartTimeText();
  }

  public boolean hasSecondaryTime() {
    return proto.has(2);
  }

  public String getSecondaryTimeText() {
    return getEndTimeText();
  }

  public String getDetailText() {
    return getRandomTip();
  }

  public boolean hasDetail() {
    return getRandomTip() != null;
  }

  /** The place the revise button offers (the first candidate), or null. */
  public ProtoBuf getAction() {
    return getPrimaryProto();
  }

  public boolean isActionDisabled() {
    return isPlaceFlagged();
  }

  public boolean isActionSuppressed() {
    return isPlaceHidden();
  }
}
