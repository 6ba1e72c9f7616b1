package com.google.android.location.reporting;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class that counts the number of times {@link #record()} is called over a time window of
 * certain length. Calling {@link #count()} will remove timestamps which fall outside the time
 * window.
 */
public class EventCounter {
  /**
   * A LinkedList makes removal through the iterator in count() cheap.
   */
  private final List<Long> timestamps = LocationUtil.newLinkedList();
  private final long windowMillis;

  public EventCounter(long windowMillis) {
    this.windowMillis = windowMillis;
  }

  /**
   * Adds a new timestamp corresponding to the current time to the list of timestamps being counted.
   */
  public synchronized void record() {
    // elapsedRealtime is monotonic, so wall-clock changes do not move entries in or out of the
    // window.
    timestamps.add(SystemClock.elapsedRealtime());
  }

  /**
   * @return The number of times {@link #record()} was called in the most recent {@link #windowMillis}
   * milliseconds.
   */
  public synchronized int count() {
    // Only entries older than the cutoff are dropped. With a 1000 ms window at time 5000, 3999 is
    // removed and 4000 still counts.
    long time = SystemClock.elapsedRealtime() - windowMillis;
    Iterator<Long> iterator = timestamps.iterator();
    while (iterator.hasNext()) {
      if (iterator.next() < time) {
        iterator.remove();
      }
    }
    return timestamps.size();
  }
}
