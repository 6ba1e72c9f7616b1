package com.google.android.location;

import java.util.Calendar;
import java.util.Date;

/** What the in/out collection keeps between runs: the day of its spans, the slots used that day and the next span's start. */
public class CollectorStore {
  private Date spanDay;
  private int slotsUsed;
  private long nextSpanStart;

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
}
