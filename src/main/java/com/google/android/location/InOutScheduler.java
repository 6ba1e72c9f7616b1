/*
 * Chooses when each sample is taken by cutting the configured span into six equal slots and
 * drawing a random moment inside the next unused slot of the day. computeSpan reads how many slots
 * the CollectorStore says are used today, then places the time today through spanForDay or rolls
 * to the first slot of the next day through defaultSpan. Every placement advances the store's slot
 * counter, and the chosen time is persisted by storeSpan and read back by loadSpan.
 */
package com.google.android.location;

import com.google.android.location.os.Platform;
import com.google.android.location.result.Pair2;
import com.google.android.location.timespan.SpanConfig;
import com.google.android.location.timespan.SpanUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Scheduler which spreads six in/out door samples per day over the slots of a span.
 */
public class InOutScheduler extends TimeSpanScheduler {

  private final SpanConfig spanConfig;
  private final CollectorStore store;
  private final int slotLength;

  public InOutScheduler(Platform platform, SpanConfig spanConfig,
                        CollectorStore store, CollectorTracker tracker) {
    this(platform, spanConfig, store, tracker, new Random());
  }

  public InOutScheduler(Platform platform, SpanConfig spanConfig, CollectorStore store,
                        CollectorTracker tracker, Random random) {
    super("InOutScheduler", platform, 9, tracker, random);
    this.spanConfig = spanConfig;
    // Example: a total length of 21,600,000 ms gives 3,600,000 ms slots; the division truncates.
    this.slotLength = (int) (spanConfig.totalLength() / 6L);
    this.store = store;
  }

  @Override protected Pair2<Long,SpanMode> computeSpan(Calendar startTime) {
    if (spanConfig == null) {
      // With no configuration the start is Long.MAX_VALUE, a time that is never reached.
      return Pair2.of(Long.MAX_VALUE, SpanMode.USING_FULL_TIME_SPANS);
    }
    int slotsLeft = slotsLeft(startTime);
    return (slotsLeft > 0 && !spanConfig.isActiveOn(startTime)) ? spanForDay(startTime, slotsLeft) :
        defaultSpan(startTime);
  }

  private Pair2<Long,SpanMode> defaultSpan(Calendar startTime) {
    Calendar nextDay = Calendar.getInstance();
    nextDay.setTime(startTime.getTime());
    nextDay.add(Calendar.DATE, 1);
    // The next day starts at startOffset with all six slots, so spanForDay draws from slot 0.
    SpanUtil.setTimeOfDay(nextDay, spanConfig.startOffset);
    store.recordSpanDay(nextDay);
    return spanForDay(nextDay, 6);
  }

  private Pair2<Long,SpanMode> spanForDay(Calendar startTime, int slotsLeft) {
    long begin = SpanUtil.timeOfDay(startTime);
    // Example: startOffset 28,800,000, slots of 3,600,000 and 4 left give earliest 36,000,000; at
    // begin 37,800,000 the current time is kept and only the 1,800,000 left in its slot may be
    // added, otherwise a whole slot may be added after earliest.
    long earliest = spanConfig.startOffset +
        (6 - slotsLeft) * slotLength;
    long offset;
    int possibleVariance;
    if (earliest <= begin) {
      offset = begin;
      possibleVariance = slotPosition(offset).second;
    } else {
      offset = earliest;
      possibleVariance = slotLength;
    }
    // The random delay in [0, possibleVariance) keeps the sample inside the chosen slot.
    offset += random.nextInt(possibleVariance);

    Calendar whenCal = Calendar.getInstance();
    whenCal.setTime(startTime.getTime());
    SpanUtil.setTimeOfDay(whenCal, offset);
    // Each scheduled span uses up one slot, which slotsLeft later reads as slotsUsed.
    store.advanceSlot();
    return scheduleSpan(whenCal.getTimeInMillis(), SpanMode.USING_FULL_TIME_SPANS);
  }

  /**
   * Compute the current slot number and how long the slot will last, from the given time.
   *
   * @param timeOfDay the time-of-day since midnight
   * @return a tuple containing current slot index [0, total_slots) and time remaining within the slot
   */
  private Pair2<Integer,Integer> slotPosition(long timeOfDay) {
    if (!spanConfig.containsTime(timeOfDay)) {
      // Times outside the span get slot 0 and a full slot of variance.
      return Pair2.of(0, slotLength);
    }
    // Example: startOffset 28,800,000, slots of 3,600,000 and time 37,800,000 give delta
    // 9,000,000, slot 2 and 1,800,000 remaining.
    int delta = (int) (timeOfDay - spanConfig.startOffset);
    int slot = delta / slotLength;
    int remaining = slotLength - (delta % slotLength);
    return Pair2.of(slot, remaining);
  }

  /**
   * Returns the number of slots which have not been used yet today.
   */
  private int slotsLeft(Calendar calendar) {
    // First use or a new calendar day records the day and offers all six slots; on the same day
    // the used count is subtracted, floored at 0, which sends computeSpan to the next day.
    int slotsLeft = 6;
    Date lastDate = store.lastSpanDay();
    if (lastDate == null) {
      store.recordSpanDay(calendar);
    } else {
      Calendar lastDay = Calendar.getInstance();
      lastDay.setTime(lastDate);
      if (!SpanUtil.sameDay(lastDay, calendar)) {
        store.recordSpanDay(calendar);
      } else {
        int slotsUsed = store.slotsUsed();
        slotsLeft = Math.max(0, 6 - slotsUsed);
      }
    }
    return slotsLeft;
  }

  @Override protected void storeSpan(long startTime, SpanMode spanMode) {
    store.setNextSpanStart(startTime);
  }

  @Override protected Pair2<Long,SpanMode> loadSpan() {
    return Pair2.of(store.nextSpanStart(), SpanMode.USING_FULL_TIME_SPANS);
  }
}
