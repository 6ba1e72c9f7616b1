/*
 * Turns stored samples into, for each time zone, the sixth-of-span slots in which a sample with
 * field 3 set fell. parse maps zone ids to zone names from field 1, marks slots for each zone from
 * the samples in field 2 by their local time of day, then emits one SpanConfig for each marked
 * slot.
 */
package com.google.android.location;

import com.google.android.location.timespan.SpanConfig;
import com.google.android.location.timespan.SpanUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the stored in/out samples ({@code ProtoFields.UPLOAD}): for each time zone, the slots of the
 * span (six, as the in/out scheduler plans them) in which an outdoor sample was taken.
 */
class ProtoBufCellParser {
  private final SpanConfig span;

  ProtoBufCellParser(SpanConfig span) {
    this.span = span;
  }

  Map<String, List<SpanConfig>> parse(ProtoBuf data) {
    Map<Integer, String> zones = new HashMap<Integer, String>();
    for (int i = 0; i < data.getCount(1); i++) {
      ProtoBuf zone = data.getProtoBuf(1, i);
      zones.put(zone.getInt(2), zone.getString(1));
    }
    // Integer division: a span of 86,400,000 ms gives slots of 14,400,000 ms, and any remainder is
    // left out of the slot lengths.
    long slotLength = span.totalLength() / 6;
    Map<String, boolean[]> outdoorSlots = new HashMap<String, boolean[]>();
    for (int i = 0; i < data.getCount(2); i++) {
      ProtoBuf sample = data.getProtoBuf(2, i);
      String zone = zones.get(sample.getInt(2));
      // Skips samples whose zone id is not listed or whose field 3 is unset, and skips all of them
      // for a span under six units, whose zero slot length would divide by zero below.
      if (zone == null || !sample.getBool(3) || slotLength <= 0) {
        continue;
      }
      Calendar time = Calendar.getInstance(TimeZone.getTimeZone(zone));
      time.setTimeInMillis(sample.getLong(1));
      long timeOfDay = SpanUtil.timeOfDay(time);
      if (!span.containsTime(timeOfDay)) {
        continue;
      }
      if (!outdoorSlots.containsKey(zone)) {
        outdoorSlots.put(zone, new boolean[6]);
      }
      // Slot index of the time, capped at 5 so a time in the leftover remainder stays in range;
      // with 14,400,000 ms slots starting at 0, a time of 36,000,000 lands in slot 2.
      outdoorSlots.get(zone)[(int) Math.min((timeOfDay - span.start) / slotLength, 5)] = true;
    }
    Map<String, List<SpanConfig>> result = new HashMap<String, List<SpanConfig>>();
    for (Map.Entry<String, boolean[]> zone : outdoorSlots.entrySet()) {
      List<SpanConfig> slots = new ArrayList<SpanConfig>();
      for (int slot = 0; slot < 6; slot++) {
        if (zone.getValue()[slot]) {
          // Slot start and end in minutes: slot 2 of 14,400,000 ms slots starting at 0 runs from
          // minute 480 to minute 720.
          int startMinute = (int) ((span.start + slot * slotLength) / 60000);
          slots.add(new SpanConfig(0, startMinute, 0, startMinute + (int) (slotLength / 60000)));
        }
      }
      result.put(zone.getKey(), slots);
    }
    return result;
  }
}
