package com.google.android.location.config;

/** How often a report's wifi provider scans. */
public interface WifiScanStrategy {
  /** The wait from one scan's results to the next scan. */
  long nextScanDelayMillis();
}
