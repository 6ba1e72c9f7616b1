package com.google.android.location;

import java.util.Calendar;
import com.google.android.location.timespan.SpanConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the in/out collection keeps between runs: the day of its spans, the slots used that day and the next span's start. */
public class CollectorStore {
  private Date spanDay;
  private int slotsUsed;
  private long nextSpanStart;
  private final Map<String, Map<String, List<SpanConfig>>> outdoorSlots =
      new HashMap<String, Map<String, List<SpanConfig>>>();
  private Integer accelerometerGain;
  private Integer gyroscopeGain;

  /** Starts a new span day: none of its slots is used yet. */
  public synchronized void recordSpanDay(Calendar day) {
    spanDay = day.getTime();
    slotsUsed = 0;
  }

  /** The day of the last span, or null before the first. */
  public synchronized Date lastSpanDay() {
    return spanDay;
  }

  public synchronized int slotsUsed() {
    return slotsUsed;
  }

  public synchronized void advanceSlot() {
    slotsUsed++;
  }

  /** The start of the next span (wall clock ms), 0 when none is set. */
  public synchronized long nextSpanStart() {
    return nextSpanStart;
  }

  public synchronized void setNextSpanStart(long start) {
    nextSpanStart = start;
  }

  /** Drops the planned span (it was used or missed), so that the next one is planned. */
  public synchronized void clear() {
    nextSpanStart = 0;
  }

  /** Keeps an account's outdoor slots per time zone. */
  public synchronized void put(String account, Map<String, List<SpanConfig>> slots) {
    outdoorSlots.put(account, slots);
  }

  public synchronized boolean hasAccelerometerGain() {
    return accelerometerGain != null;
  }

  public synchronized int getAccelerometerGain() {
    return accelerometerGain;
  }

  public synchronized void setAccelerometerGain(int gain) {
    accelerometerGain = gain;
  }

  public synchronized boolean hasGyroscopeGain() {
    return gyroscopeGain != null;
  }

  public synchronized int getGyroscopeGain() {
    return gyroscopeGain;
  }

  public synchronized void setGyroscopeGain(int gain) {
    gyroscopeGain = gain;
  }

  /** The store lives in memory for the process' life: what is set is already kept. */
  public void save() {
  }
}
