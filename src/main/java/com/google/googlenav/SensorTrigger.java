package com.google.googlenav;

/**
 * Triggers that deferred tasks may lock on while executing.
 */
public enum SensorTrigger {
  /**
   * Each constant serves as a monitor that DeferredTask holds while executing.
   */
  ORIENTATION_PROVIDER_ACTIVITY_RESUME,
  START_MOTION_RECOGNIZER
}
