package com.google.android.location.reporting;

/** A scan a collector asked the platform for. */
public interface ActiveScan {
  void start();

  /** Stops the scan; what was collected so far is still reported. */
  void cancel();
}
