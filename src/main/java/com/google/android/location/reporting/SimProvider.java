/*
 * Follows the serving cell through the telephony service and reports it to the ListenerHandler
 * with the network type, operator code, last known signal and neighbour list, stamped with elapsed
 * realtime. The listener is created in start, with its callbacks posted onto the handler, and stop
 * ends it by listening for nothing. rssi is shared by both callbacks.
 */
package com.google.android.location.reporting;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.google.android.location.cache.ScanSource;

/** Reports the serving cell, its signal and the neighbouring cells on each change. */
class SimProvider extends LocationProvider {
  private final TelephonyManager telephony;
  /** Signal strength (dBm) of the serving cell; -1 until known. */
  private int rssi = -1;
  private PhoneStateListener listener;

  SimProvider(Context context, TelephonyManager telephony, ListenerHandler handler,
      ReportSink reportSink, ScanSource source) {
    super(context, handler, reportSink, source);
    this.telephony = telephony;
  }

  private void report(CellLocation cell) {
    getHandler().onCellInfo(telephony.getNetworkType(), telephony.getNetworkOperator(), cell,
        rssi, telephony.getNeighboringCellInfo(), SystemClock.elapsedRealtime());
  }

  @Override
  protected void start() {
    listener = new PhoneStateListener(getHandler()::post) {
      @Override
      public void onCellLocationChanged(CellLocation location) {
        report(location);
      }

      @Override
      public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // A change of signal alone re-reports the current cell location so that the new strength
        // reaches the report. rssi keeps its last value between changes and starts at -1.
        rssi = signalStrength.getGsmDbm();
        report(telephony.getCellLocation());
      }
    };
    telephony.listen(listener,
        PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
  }

  @Override
  protected void stop() {
    telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
  }
}
