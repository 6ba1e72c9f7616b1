/*
 * Keeps one process-wide list of ChangeListener objects; register and unregister lock on the
 * class, so they may be called from any thread.
 */
package com.google.googlenav.common;

import java.util.ArrayList;
import java.util.List;

/** The listeners registered for the map's changes (its map layers). */
public final class ChangeListeners {
  private static final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

  private ChangeListeners() {
  }

  public static synchronized void register(ChangeListener listener) {
    // Listeners are compared with equals, so registering twice keeps one entry and one unregister
    // removes it.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public static synchronized void unregister(ChangeListener listener) {
    listeners.remove(listener);
  }
}
