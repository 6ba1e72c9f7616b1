/*
 * Listens to the platform's location service while a scan runs and forwards what it gives to the
 * shared ListenerHandler, stamped with the elapsed-realtime clock at arrival. start registers one
 * fix listener for GPS updates, network updates or both, chosen by the fine and coarse flags, and
 * adds a satellite status callback only when fine is set. Every delivery runs on the handler's
 * looper. stop removes the fix listener and unregisters the status callback.
 */
package com.google.android.location.reporting;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.checkin.CheckinPreferences;

/**
 * Reports fixes: GPS fixes with the satellite status when fine location was asked for, network
 * fixes when coarse location was.
 */
class GpsProvider extends LocationProvider {
  private final LocationManager locationManager;
  private final boolean fine;
  private final boolean coarse;

  private final LocationListener fixListener =
      location -> getHandler().onLocation(location, SystemClock.elapsedRealtime());

  /** The platform gives satellites as a GnssStatus; reports take them as a GpsStatus. */
  private final GnssStatus.Callback statusListener = new GnssStatus.Callback() {
    // Time to first fix in ms, kept from onFirstFix so that each later status report carries it;
    // it is 0 until a first fix arrives.
    private int timeToFirstFix;

    @Override
    public void onFirstFix(int ttffMillis) {
      timeToFirstFix = ttffMillis;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
      getHandler().onGpsStatus(GpsStatus.create(status, timeToFirstFix),
          SystemClock.elapsedRealtime());
    }
  };

  GpsProvider(Context context, boolean fine, boolean coarse,
      CheckinPreferences checkinPreferences, ListenerHandler handler, ReportSink reportSink,
      ScanSource source) {
    super(context, handler, reportSink, source);
    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    this.fine = fine;
    this.coarse = coarse;
  }

  @Override
  protected void start() {
    if (fine) {
      // A minimum time and distance of zero ask for every fix the provider produces, and the
      // handler's looper makes the listener run on the handler's thread.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, fixListener,
          getHandler().getLooper());
      locationManager.registerGnssStatusCallback(statusListener, getHandler());
    }
    if (coarse) {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, fixListener,
          getHandler().getLooper());
    }
  }

  @Override
  protected void stop() {
    // One removeUpdates call covers both the GPS and the network requests, because the same
    // listener was registered for each.
    locationManager.removeUpdates(fixListener);
    locationManager.unregisterGnssStatusCallback(statusListener);
  }
}
