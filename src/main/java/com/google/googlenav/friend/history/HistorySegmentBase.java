/*
 * Wraps one history segment proto and derives the segment's type, text, times and location from
 * it. The proto is read again on every call rather than cached. An optional override proto, set
 * after construction, takes precedence for the description, the primary place and the transit
 * check. The segment type decides which nested message carries the data, and the text getters read
 * those messages directly.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.DistanceFormatter;

import text.StringFormat;

import app.location.GmmLocation;
import app.location.GmmLocationBuilder;

import proto.LocationProtoSchema;

import java.util.Date;
import java.util.List;

/**
 * Friend history data for a single segment, like a checkpoint or a path.
 */
public abstract class HistorySegmentBase {

  protected final ProtoBuf proto;
  /**
   * Replacement place entry, which stays null until setOverride is called with a non-null value.
   */
  private ProtoBuf override;
  protected final CivilDay day;
  private Context context;

  public HistorySegmentBase(final ProtoBuf proto, CivilDay day,
      Context context) {
    this.proto = proto;
    this.day = day;
    this.context = context;
  }

  public HistorySegmentBase(final ProtoBuf proto, Context context) {
    this.proto = proto;
    // proto must be assigned before this line because getStartMillis reads it. The resulting day
    // keeps the segment's exact start time rather than midnight.
    this.day = new CivilDay(getStartMillis());
    this.context = context;
  }

  public SegmentType getSegmentType() {
    // Field 6 holds flight data, field 5 place data, field 4 travel data.
    if (proto.hasFieldSet(6)
        && proto.getProtoBuf(6).hasFieldSet(1)) {
      return SegmentType.FLIGHT_SEGMENT;
    } else if (proto.hasFieldSet(5)) {
      return SegmentType.PLACE_SEGMENT;
    } else if (proto.hasFieldSet(4)) {
      return SegmentType.TRAVEL_SEGMENT;
    } else {
      return SegmentType.NO_DATA_SEGMENT;
    }
  }

  public String getDescription() {
    ProtoBuf transientEntity = proto.getProtoBuf(5);
    if (isFlight()) {
      // The flight text also takes its name from the place data, and confirmation state chooses
      // between two templates.
      int buttonText = isFlightConfirmed() ? 624 : 623;
      return StringFormat.format(Strings.get(buttonText),
          new String[] {transientEntity.getString(2)});
    }
    // After the flight case the order is: override, flagged, hidden, first sub-entry, and finally
    // the place data's own field 2.
    if (override != null) {
      return override.getString(1);
    }
    if (isPlaceFlagged()) {
      return Strings.get(481);
    }
    if (isPlaceHidden()) {
      return Strings.get(1563);
    }
    if (getSubSegments().length > 0) {
      return getSubSegments()[0].getString(1);
    }
    return transientEntity.getString(2);
  }

  public String getDurationText() {
    // Converts milliseconds to whole seconds, truncating, e.g. a 5,430,500 ms gap gives 5430.
    int duration = (int) ((getEndMillis() - getStartMillis()) / 1000);
    String durationString = DistanceFormatter.formatDuration(duration, false);
    ProtoBuf proto2 = proto.getProtoBuf(4);
    String textToFormat = Strings.get(651);
    // A travel entry whose field 3 equals 4 switches to a different template. Any other value, or
    // a missing one, keeps the default.
    if (proto2.has(3)) {
      if (proto2.getInt(3) == 4) {
        textToFormat = Strings.get(625);
      }
    }
    return StringFormat.format(textToFormat, new String[] {durationString});
  }
  public long getStartMillis() {
    return ProtoUtil.getLong(proto, 1);
  }

  public long getEndMillis() {
    return ProtoUtil.getLong(proto, 2);
  }

  public String getStartTimeText() {
    java.text.DateFormat format = DateFormat.getTimeFormat(context);
    String time = format.format(new Date(getStartMillis()));
    return time;
  }

  public String getEndTimeText() {
    java.text.DateFormat format = DateFormat.getTimeFormat(context);
    String time = format.format(new Date(getEndMillis()));
    return time;
  }

  public boolean isFlightConfirmed() {
    // Follows flight data, then its field 1, then that message's field 1, and is true only when
    // the last value is 1.
    return proto.getProtoBuf(6)
        .getProtoBuf(1)
        .getInt(1) == 1;
  }

  public String getTimeRangeText() {
    return getStartTimeText() + " - " + getEndTimeText();
  }

  public String getRandomTip() {
    List tips = HistoryLabel.parse(proto);
    // The tip is picked by end time modulo the number of tips, so a segment shows the same tip on
    // every call, e.g. end 1000003 with three tips picks index 1. With no tips the result is null.
    return tips
        .isEmpty() ? null : ((HistoryLabel) tips
        .get((int) (getEndMillis() % tips.size()))).toString();
  }

  public boolean isFlight() {
    return getSegmentType() == SegmentType.FLIGHT_SEGMENT;
  }

  public boolean isPlaceFlagged() {
    ProtoBuf transientEntity = proto.getProtoBuf(5);
    return transientEntity.has(5)
        && transientEntity.getBool(5);
  }

  public boolean isPlaceHidden() {
    ProtoBuf transientEntity = proto.getProtoBuf(5);
    return transientEntity.has(6)
        && transientEntity.getBool(6);
  }

  public boolean isTransit() {
    // Any override makes the segment count as transit, without reading the place data's own flag.
    if (override != null) {
      return true;
    }
    ProtoBuf transientEntity = proto.getProtoBuf(5);
    boolean isTransit = false;
    if (transientEntity.has(7)) {
      isTransit = transientEntity.getBool(7);
    }
    return isTransit;
  }

  public ProtoBuf buildLocation() {
    ProtoBuf transientData = proto.getProtoBuf(5);
    ProtoBuf locationProto = new ProtoBuf(LocationProtoSchema.LOCATION);
    // The new location's field 1 is copied from the place data's field 3. When a sub-entry exists,
    // its field 2 is added as field 4.
    locationProto.setProtoBuf(1,
        transientData.getProtoBuf(3));
    if (getSubSegments().length > 0) {
      locationProto.addString(4, getSubSegments()[0]
          .getString(2));
    }
    return locationProto;
  }

  /**
   * Returns the override first, otherwise the first sub-entry, otherwise null.
   */
  public ProtoBuf getPrimaryProto() {
    if (override != null) {
      return override;
    }
    return getSubSegments().length > 0 ? getSubSegments()[0] : null;
  }

  public void setOverride(ProtoBuf revision) {
    override = revision;
  }

  /**
   * Returns the repeated entries (field 8) of the place data.
   */
  public ProtoBuf[] getSubSegments() {
    // Fetched from the proto on each call rather than stored.
    return ProtoUtil.getProtoBufArray(
        proto.getProtoBuf(5),
        8);
  }

  public CivilDay getDay() {
    return day;
  }

  public String getNote() {
    return proto.getString(7);
  }

  /**
   * Coordinates are stored as integers scaled by ten million, e.g. 374220000 becomes 37.422
   * degrees. Accuracy comes from field 4 of the place data.
   */
  public GmmLocation getLatLng() {
    ProtoBuf transientData = proto.getProtoBuf(5);
    ProtoBuf location = transientData.getProtoBuf(3);
    int latE7 = location.getInt(1);
    int lngE7 = location.getInt(2);
    float accuracy = transientData.getFloat(4);

    return new GmmLocationBuilder()
        .setLatLng(latE7 / 1E7, lngE7 / 1E7)
        .setAccuracy(accuracy)
        .build();
  }

}
