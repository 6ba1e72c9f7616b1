package com.google.android.location;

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
}
