/*
 * Runs a repeating wifi scan loop on the handler. start registers for scan-result broadcasts on
 * the handler and triggers the first scan at once. Each broadcast forwards the results with the
 * elapsed-realtime time and schedules the next scan after the strategy's delay. stop unregisters
 * the receiver and removes any pending scan, which ends the loop.
 */
package com.google.android.location.reporting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.config.WifiScanStrategy;

/** Scans for access points, as often as its strategy says, and reports each scan's results. */
class WifiProvider extends LocationProvider {
  private final WifiManager wifi;
  private final WifiScanStrategy strategy;

  private final Runnable scan = new Runnable() {
    @Override
    public void run() {
      wifi.startScan();
    }
  };

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      getHandler().onScanResults(wifi.getScanResults(), SystemClock.elapsedRealtime());
      // Scheduling here, rather than at a fixed rate, makes each scan wait until the previous
      // scan's results have arrived.
      getHandler().postDelayed(scan, strategy.nextScanDelayMillis());
    }
  };

  WifiProvider(Context context, ListenerHandler handler, WifiScanStrategy strategy,
      ReportSink reportSink, ScanSource source) {
    super(context, handler, reportSink, source);
    this.wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    this.strategy = strategy;
  }

  @Override
  protected void start() {
    context.registerReceiver(receiver,
        new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), null, getHandler());
    scan.run();
  }

  @Override
  protected void stop() {
    context.unregisterReceiver(receiver);
    // This runs after the receiver is unregistered, so no later broadcast can post the scan again.
    getHandler().removeCallbacks(scan);
  }
}
