package com.google.android.location.result;

/** A cached value with the time it was put in and the time it was last read. */
public class CacheEntry<V> {
  private final V value;
  private long insertTime;
  private long accessTime;

  public CacheEntry(V value, long insertTime) {
    this.value = value;
    this.insertTime = insertTime;
    this.accessTime = insertTime;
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

  public void setTime(long accessTime) {
    this.accessTime = accessTime;
  }

  public long getInsertTime() {
    return insertTime;
  }
}
