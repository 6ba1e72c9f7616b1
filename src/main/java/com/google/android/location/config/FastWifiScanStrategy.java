package com.google.android.location.config;

/** Scans again as soon as a scan's results are in. */
public class FastWifiScanStrategy implements WifiScanStrategy {
  private static final FastWifiScanStrategy INSTANCE = new FastWifiScanStrategy();

  public static FastWifiScanStrategy getInstance() {
    return INSTANCE;
  }

  @Override
  public long nextScanDelayMillis() {
    return 0;
  }
}
