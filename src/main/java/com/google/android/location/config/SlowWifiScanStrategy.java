/*
 * Wifi scan pacing with a fixed 20,000 ms wait after each scan's results, served by one shared
 * instance.
 */
package com.google.android.location.config;

/** Scans once every 20 seconds. */
public class SlowWifiScanStrategy implements WifiScanStrategy {
  private static final SlowWifiScanStrategy INSTANCE = new SlowWifiScanStrategy();

  public static SlowWifiScanStrategy getInstance() {
    return INSTANCE;
  }

  @Override
  public long nextScanDelayMillis() {
    return 20000;
  }
}
