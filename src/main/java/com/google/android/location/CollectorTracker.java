package com.google.android.location;

import com.google.android.location.result.Pair2;

/** Whether the collection a scheduler plans for is on. */
public class CollectorTracker {
  private final boolean enabled;

  private CollectorTracker(boolean enabled) {
    this.enabled = enabled;
  }

  /** A tracker of collection that is on. */
  public static CollectorTracker create() {
    return new CollectorTracker(true);
  }

  public boolean isEnabled() {
    return enabled;
  }

  /** Whether collection may go on now, or was forced (first); the second value is not used. */
  public Pair2<Boolean, Object> evaluate(boolean force) {
    return Pair2.of(enabled || force, null);
  }
}
