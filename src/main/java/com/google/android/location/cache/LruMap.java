package com.google.android.location.cache;

import com.google.android.location.result.CacheEntry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of cache entries that holds at most its capacity, dropping the least recently used entry
 * when one more is put; iteration goes from the least to the most recently used.
 */
public class LruMap<K, V> extends LinkedHashMap<K, CacheEntry<V>> {
  private final int capacity;

  public LruMap(int capacity) {
    super(16, 0.75f, true);
    this.capacity = capacity;
  }

  public int capacity() {
    return capacity;
  }

  /** Removes the entries put in before evictBefore or last read before evictAccessBefore. */
  public void expire(long evictBefore, long evictAccessBefore) {
    for (Iterator<Map.Entry<K, CacheEntry<V>>> it = entrySet().iterator(); it.hasNext();) {
      Map.Entry<K, CacheEntry<V>> entry = it.next();
      if (entry.getValue().getInsertTime() < evictBefore
          || entry.getValue().getTime() < evictAccessBefore) {
        it.remove();
        onEntryEvicted(entry);
      }
    }
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, CacheEntry<V>> eldest) {
    if (size() <= capacity) {
      return false;
    }
    onEntryEvicted(eldest);
    return true;
  }

  /** Called for each entry dropped for room or by age. */
  protected void onEntryEvicted(Map.Entry<K, CacheEntry<V>> entry) {
  }
}
