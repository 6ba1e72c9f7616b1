package com.google.googlenav.friend;

import java.util.HashSet;
import java.util.Set;

/** The friends sections (by session id) that are active now. */
public final class FriendSession {
  private static final Set<Integer> active = new HashSet<>();

  private FriendSession() {
  }

  public static synchronized void activate(int sessionId) {
    active.add(sessionId);
  }

  public static synchronized void deactivate(int sessionId) {
    active.remove(sessionId);
  }
}
