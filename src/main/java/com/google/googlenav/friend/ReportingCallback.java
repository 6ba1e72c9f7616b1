package com.google.googlenav.friend;

/** Told when a friend setting change has been reported. */
public interface ReportingCallback {
  void onReport();
}
