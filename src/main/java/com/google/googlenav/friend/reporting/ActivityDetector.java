package com.google.googlenav.friend.reporting;

/** The source of activity detections; while it detects, stored activities expire by age. */
public interface ActivityDetector {
  boolean isDetecting();
}
