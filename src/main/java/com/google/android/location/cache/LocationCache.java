package com.google.android.location.cache;

import com.google.android.location.result.SensorEvent;

import java.util.HashMap;
import java.util.Map;

/** When each access point was last seen in a collected scan. */
public class LocationCache {
  private final Map<Long, Long> lastSeen = new HashMap<Long, Long>();

  public synchronized void record(SensorEvent scan) {
    for (int i = 0; i < scan.size(); i++) {
      lastSeen.put(scan.get(i).id, scan.timestamp);
    }
  }

  /** The time of the last scan that had the access point, or -1 when none had it. */
  public synchronized long getLastSeenTime(long id) {
    Long time = lastSeen.get(id);
    return time == null ? -1 : time;
  }
}
