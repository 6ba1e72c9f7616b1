/*
 * Selects the child location providers once, at construction, from the requested calibration
 * parameters and the device's current state, then passes start and stop on to each child. Cell,
 * Wi-Fi and GPS children are added only when requested and when the SIM is ready, Wi-Fi is
 * enabled, or the GPS provider is enabled. A sensor child is added when any requested sensor type
 * exists on the device. Stopping also stops the report sink and, when the GPS flag was set, asks
 * the shared ListenerHandler to flush the report.
 */
package com.google.android.location.reporting;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.checkin.CheckinPreferences;
import com.google.android.location.config.FastWifiScanStrategy;
import com.google.android.location.config.SlowWifiScanStrategy;
import com.google.android.location.config.WifiScanStrategy;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link LocationProvider} that wraps other {@link LocationProvider}s and
 * decides which sensing providers to enable based on the given
 * {@link Set} of {@link CalibrationParameter}s.
 */
class CompositeProvider extends LocationProvider {

  /**
   * Filled only by buildProviders in the constructor and never changed afterwards, so
   * providerCount reports how many sources actually qualified, which may be zero.
   */
  private final List<LocationProvider> providers;
  /**
   * Only decides whether stop ends by scheduling a flush on the handler; it plays no part in
   * choosing providers.
   */
  private final boolean gpsEnabledFlag;

  public CompositeProvider(Context context, Set<CalibrationParameter> requestedParams,
      Map<Integer, Integer> sensorRates, CheckinPreferences checkinPreferences, boolean fastScan,
      ListenerHandler handler, boolean gpsEnabledFlag, ReportSink reportSink, ScanSource source) {
    super(context, handler, reportSink, source);
    // buildProviders hands every child the inherited reportSink and source fields, not its own
    // arguments.
    providers = buildProviders(requestedParams, sensorRates, checkinPreferences, fastScan, context,
        handler);
    this.gpsEnabledFlag = gpsEnabledFlag;
  }

  private List<LocationProvider> buildProviders(Set<CalibrationParameter> requestedParams,
      Map<Integer, Integer> sensorRates, CheckinPreferences checkinPreferences, boolean fastScan,
      Context context, ListenerHandler handler) {
    List<LocationProvider> providers = LocationUtil.newArrayList();

    // Each radio source needs both a request and a matching device state; CELL requested without a
    // ready SIM adds nothing and raises no error.
    if (requestedParams.contains(CalibrationParameter.CELL)) {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
        providers.add(new SimProvider(context, telephonyManager, handler, reportSink, source));
      }
    }
    if (requestedParams.contains(CalibrationParameter.WIFI)) {
      WifiManager wifi = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
      if (wifi.isWifiEnabled()) {
        WifiScanStrategy scanStrategy =
            fastScan ? FastWifiScanStrategy.getInstance() : SlowWifiScanStrategy.getInstance();
        providers.add(new WifiProvider(context, handler, scanStrategy, reportSink, source));
      }
    }
    boolean fineLocationRequested = requestedParams.contains(CalibrationParameter.FINE_LOCATION);
    boolean coarseLocationRequested =
        requestedParams.contains(CalibrationParameter.COARSE_LOCATION);
    // One GpsProvider serves both fine and coarse requests, and the two flags tell it which were
    // asked for.
    if (fineLocationRequested || coarseLocationRequested) {
      LocationManager locationManager =
          (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      // A SecurityException from the enabled check is swallowed, so missing permission simply
      // leaves GPS out.
      try {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
          providers.add(new GpsProvider(context, fineLocationRequested, coarseLocationRequested,
              checkinPreferences, handler, reportSink, source));
        }
      } catch (SecurityException e) {
        // Ignored; no GPS provider is added.
      }
    }
    // Unsupported types are gathered first and removed in a second loop, because removing from
    // sensorRates while iterating its keySet would throw ConcurrentModificationException.
    List<Integer> sensorsToRemove = LocationUtil.newArrayList();
    SensorManager sensorManager =
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    for (int sensorType : sensorRates.keySet()) {
      // See if the system supports this sensor.
      List<Sensor> sensorList = sensorManager.getSensorList(sensorType);
      if (sensorList == null || sensorList.size() == 0) {
        sensorsToRemove.add(sensorType);
      }
    }
    // Remove sensors that are not supported from the sensorRates map.
    for (int sensorType : sensorsToRemove) {
      // This mutates the caller's map, so after construction it holds only the sensor types this
      // device reports.
      sensorRates.remove(sensorType);
    }
    // Attach this provider only if there are supported sensors.
    if (!sensorRates.isEmpty()) {
      providers.add(new SensorProvider(context, sensorRates, handler, reportSink, source));
    }

    return providers;
  }

  public int providerCount() {
    return providers.size();
  }

  @Override
  protected void start() {
    for (LocationProvider provider : providers) {
      provider.startScanning();
    }
  }

  @Override
  protected void stop() {
    for (LocationProvider provider : providers) {
      provider.stopScanning();
    }
    if (reportSink != null) {
      reportSink.stop();
    }
    // scheduleFlush only posts, so the report is finished later on the handler's thread, after any
    // work already queued there.
    if (gpsEnabledFlag) {
      getHandler().scheduleFlush();
    }
  }

}
