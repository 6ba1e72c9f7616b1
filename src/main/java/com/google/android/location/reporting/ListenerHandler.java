/*
 * Connects location providers to a ReportBuilder through the Android message queue. Wi-Fi scan
 * results, provider stops and the final flush are posted and run later on the handler's looper
 * thread. Cell, sensor, location, GPS status and orientation data go straight to the builder on
 * the caller's thread. A flush finishes the builder once and then notifies the target handler with
 * messageWhat. Because posts run in order, scans queued before scheduleFlush still reach the
 * builder first.
 */
package com.google.android.location.reporting;

import android.location.GpsStatus;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;

import com.google.android.location.cache.ScanSource;

import java.util.List;

/**
 * A {@link Handler} that passes scanned events to a {@link ReportBuilder}. When flushed, it
 * finishes the {@link ReportBuilder} and sends a message to the target handler.
 */
class ListenerHandler extends Handler {

  private final ReportBuilder reportBuilder;
  private final int messageWhat;
  /** Whether the report has already been finished. */
  private boolean posted = false;
  /**
   * The same Runnable is reused, so repeated scheduleFlush calls queue it again, but only its
   * first run finishes the report and sends the message. posted is read and written only inside
   * this run.
   */
  private final Runnable flushRunnable = new Runnable() {
    @Override
    public void run() {
      if (!posted) {
        reportBuilder.finish();
        target.sendEmptyMessage(messageWhat);
      }
      posted = true;
    }
  };

  protected final ScanSource source;

  private final Handler target;

  ListenerHandler(ReportBuilder reportBuilder, Handler target, int messageWhat, ScanSource source) {
    this.reportBuilder = reportBuilder;
    this.target = target;
    this.messageWhat = messageWhat;
    this.source = LocationUtil.checkNotNull(source);
  }

  /**
   * Stops the given {@link LocationProvider} asyncronously.
   */
  void stopProvider(final LocationProvider provider) {
    // Stopping is deferred to the looper thread so it runs after work already queued. A null
    // provider is skipped when the runnable runs, not at call time.
    post(new Runnable() {
      @Override
      public void run() {
        if (provider != null) {
          provider.stopScanning();
        }
      }
    });
  }

  /**
   * Posts a runnable that finishes the report and sends a
   * message with {@code messageWhat}.
   */
  void scheduleFlush() {
    post(flushRunnable);
  }

  void onScanResults(final List<ScanResult> scanResults, final long timestamp) {
    // The list is checked on the caller's thread and then handed on without a copy here, so the
    // caller should leave it unchanged until the posted runnable has run.
    LocationUtil.checkNotNull(scanResults);
    post(new Runnable() {
      @Override
      public void run() {
        reportBuilder.onScanResults(scanResults, timestamp);
      }
    });
  }

  void onCellInfo(
      int networkType,
      String networkOperator,
      CellLocation cell,
      int rssi,
      List<NeighboringCellInfo> neighboringInfo,
      long timestampMs) {
    // Runs on the caller's thread immediately. The builder's methods are synchronized, so this
    // call takes the same lock as posted work.
    reportBuilder.onCellInfo(
        networkType, networkOperator, cell, rssi, neighboringInfo, timestampMs);
  }

  // Routes a sensor sample by its type code.
  void onSensor(int type, float x, float y, float z, int accuracy, long sensorTimeNanos,
      long systemTimeMillis) {
    // Four of the codes pass all three axes, while code 6 keeps only x as the light value. Any
    // code not listed is dropped without notice.
    if (type == 3) {
      reportBuilder.onAccelerometer(x, y, z, accuracy, sensorTimeNanos, systemTimeMillis);
    } else if (type == 1) {
      reportBuilder.onGyroscope(x, y, z, accuracy, sensorTimeNanos, systemTimeMillis);
    } else if (type == 2) {
      reportBuilder.onMagnetometer(x, y, z, accuracy, sensorTimeNanos, systemTimeMillis);
    } else if (type == 4) {
      reportBuilder.onPressure(x, y, z, accuracy, sensorTimeNanos, systemTimeMillis);
    } else if (type == 6) {
      reportBuilder.onLight(x, accuracy, sensorTimeNanos, systemTimeMillis);
    }
  }

  void onLocation(final Location location, final long timestamp) {
    LocationUtil.checkNotNull(location);
    reportBuilder.onLocation(location, timestamp);
  }

  public void onGpsStatus(final GpsStatus status, final long timestamp) {
    LocationUtil.checkNotNull(status);
    reportBuilder.onGpsStatus(status, timestamp);
  }

  void onOrientation(final float azimuth, final float pitch, final float roll,
      final float headingError) {
    // headingError is passed as the builder's accuracy argument.
    reportBuilder.onOrientation(azimuth, pitch, roll, headingError);
  }
}
