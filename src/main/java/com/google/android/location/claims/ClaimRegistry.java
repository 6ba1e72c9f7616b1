package com.google.android.location.claims;

import java.util.HashSet;
import java.util.Set;

/** The claims the collectors hold on shared resources, by claim id. */
public class ClaimRegistry {
  private final Set<Integer> held = new HashSet<Integer>();

  public synchronized void claim(int id) {
    held.add(id);
  }

  public synchronized void release(int id) {
    held.remove(id);
  }
}
