package com.google.android.location.reporting;

import android.content.Context;

import com.google.android.location.cache.ScanSource;

/**
 * One input of a report (cell, wifi, fixes, sensors): while scanning, it hands what the device
 * gives to the {@link ListenerHandler}.
 */
abstract class LocationProvider {
  protected final Context context;
  protected final ReportSink reportSink;
  protected final ScanSource source;
  private final ListenerHandler handler;
  private boolean scanning;

  LocationProvider(Context context, ListenerHandler handler, ReportSink reportSink,
      ScanSource source) {
    this.context = context;
    this.handler = handler;
    this.reportSink = reportSink;
    this.source = source;
  }

  protected ListenerHandler getHandler() {
    return handler;
  }

  /** Starts listening; a provider already scanning is left as it is. */
  public synchronized void startScanning() {
    if (!scanning) {
      scanning = true;
      start();
    }
  }

  public synchronized void stopScanning() {
    if (scanning) {
      scanning = false;
      stop();
    }
  }

  protected abstract void start();

  protected abstract void stop();
}
