package com.google.android.location.result;

/**
 * A cached value with the time it was last read ({@link #getTime}) and the time it was put in
 * ({@link #getInsertTime}, set by {@link #setTime}); a new entry has both at the given time.
 */
public class CacheEntry<V> {
  private final V value;
  private long insertTime;
  private long accessTime;

  public CacheEntry(V value, long time) {
    this.value = value;
    this.insertTime = time;
    this.accessTime = time;
  }

  public V getValue() {
    return value;
  }

  /** The value, marking it read at now. */
  public V getValue(long now) {
    accessTime = now;
    return value;
  }

  /** The time of the last read. */
  public long getTime() {
    return accessTime;
  }

  public void setTime(long insertTime) {
    this.insertTime = insertTime;
  }

  public long getInsertTime() {
    return insertTime;
  }
}
