/*
 * Keeps one shared map from a contact's cid to the last SearchResult stored for it, reached
 * through getInstance; the ConcurrentHashMap lets several threads read and write it without
 * outside locking.
 */
package com.google.googlenav;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last location found for each contact, by the contact's cid. */
public class FriendLocationCache {
  private static final FriendLocationCache INSTANCE = new FriendLocationCache();

  private final Map<String, SearchResult> locations = new ConcurrentHashMap<>();

  public static FriendLocationCache getInstance() {
    return INSTANCE;
  }

  public SearchResult get(String cid) {
    return cid == null ? null : locations.get(cid);
  }

  public void put(String cid, SearchResult location) {
    // A null cid is skipped because ConcurrentHashMap rejects null keys; a null location still
    // throws NullPointerException.
    if (cid != null) {
      locations.put(cid, location);
    }
  }

  public void remove(String cid) {
    if (cid != null) {
      locations.remove(cid);
    }
  }
}
