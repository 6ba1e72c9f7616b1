package com.google.googlenav;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The suggestions the user has dismissed (by key): they are not suggested again. */
public class DismissedStore {
  private final Set<String> dismissed = Collections.synchronizedSet(new HashSet<String>());

  public void dismiss(String key) {
    dismissed.add(key);
  }

  public boolean isDismissed(String key) {
    return dismissed.contains(key);
  }
}
