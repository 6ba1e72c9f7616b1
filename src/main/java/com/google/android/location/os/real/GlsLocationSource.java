package com.google.android.location.os.real;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import app.location.LocationManagerSource;
import app.location.LocationSource;
import com.google.android.location.os.Platform;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.reporting.ActiveScan;
import com.google.android.location.reporting.CalibrationParameter;
import com.google.android.location.reporting.LocationUtil;
import com.google.android.location.reporting.ReportSink;
import com.google.android.location.reporting.ScanSession;
import com.google.android.location.result.CellScan;
import com.google.android.location.result.LocatorResult;
import com.google.android.location.result.Position;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import wifi.ScanListener;
import wifi.WifiScanRequester;

/**
 * The library's network fixes for the app's "network" provider: while listening, a wifi scan (with
 * the serving cell) is sent to the location server as a query through {@link GlsClient}, and the
 * position the server answers is delivered as a "network" fix on the main thread; a minute after
 * each answer the next scan starts. A query the server cannot locate, or a failed one, gives no
 * fix.
 */
public class GlsLocationSource implements LocationSource, Platform, CheckinState, ScanListener {
  private final Context context;
  private final GlsClient client;
  private final WifiScanRequester scanner;
  /** Time from one answer to the next scan. */
  private static final long RESCAN_MILLIS = 60000;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Runnable rescan;
  private LocationListener listener;
  /** GlsClient takes one query at a time; scans that come meanwhile are not sent. */
  private boolean queryPending;

  public GlsLocationSource(Context context) {
    this.context = context.getApplicationContext();
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // One scan per start; the next one is started after each answer.
    scanner = new WifiScanRequester(context.getApplicationContext(), wifiManager, this, 1);
    rescan = scanner::startScan;
    client = new GlsClient(context.getApplicationContext(), this, null, this);
  }

  @Override
  public synchronized void setListening(boolean listenForFixes, LocationListener listener) {
    if (!listenForFixes) {
      startUpdates();
      return;
    }
    this.listener = listener;
    mainHandler.post(rescan);
  }

  /**
   * NetworkLocationProvider calls this on its stop path (AbstractLocationProvider.resume): the
   * scans that setListening began end here.
   */
  @Override
  public synchronized void startUpdates() {
    listener = null;
    mainHandler.removeCallbacks(rescan);
    mainHandler.post(scanner::stopScan);
  }

  @Override
  public byte[] encodeFix(Location location) {
    return LocationManagerSource.encode(location);
  }

  @Override
  public void onScanResults(List results) {
    ProtoBuf scan = new ProtoBuf(ProtoFields.WIFI_SCAN);
    scan.setLong(1, System.currentTimeMillis());
    for (Object o : results) {
      ScanResult result = (ScanResult) o;
      long mac = LocationUtil.macToLong(result.BSSID);
      if (mac != -1) {
        ProtoBuf device = new ProtoBuf(ProtoFields.WIFI_DEVICE);
        device.setLong(8, mac);
        device.setInt(9, result.level);
        scan.addProtoBuf(2, device);
      }
    }
    ProtoBuf query = new ProtoBuf(ProtoFields.LOCATION_QUERY);
    CellScan cell = currentCell(System.currentTimeMillis());
    if (cell != null && cell.isValid()) {
      query.setProtoBuf(1, cell.toProto());
    }
    query.setProtoBuf(2, scan);
    ProtoBuf request = new ProtoBuf(ProtoFields.QUERY);
    request.addProtoBuf(4, query);
    synchronized (this) {
      if (listener == null || queryPending) {
        return;
      }
      if (scan.getCount(2) == 0 && !query.has(1)) {
        // No radio to locate by: nothing is sent, and the next scan comes later.
        mainHandler.postDelayed(rescan, RESCAN_MILLIS);
        return;
      }
      queryPending = true;
    }
    client.sendQuery(request);
  }

  /**
   * The serving cell now: the LTE cell of the telephony cell list where the platform has one, else
   * the cell location read by {@link CellStateFactory}; null without a telephony service.
   */
  private CellScan currentCell(long now) {
    TelephonyManager telephony =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephony == null) {
      return null;
    }
    try {
      CellScan lte = SdkSpecificBase.getInstance().getCellInfo(telephony, now);
      if (lte != null) {
        return lte;
      }
      CellLocation cellLocation = telephony.getCellLocation();
      ConnectivityManager connectivity =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
      return CellStateFactory.buildCellState(telephony, cellLocation,
          active == null ? -1 : active.getType(), now);
    } catch (SecurityException e) {
      // Without the location permission the radio is not read.
      return null;
    }
  }

  @Override
  public void onQueryResponse(ProtoBuf response) {
    LocationListener target;
    synchronized (this) {
      queryPending = false;
      target = listener;
      if (target != null) {
        mainHandler.postDelayed(rescan, RESCAN_MILLIS);
      }
    }
    LocatorResult result = toResult(response, System.currentTimeMillis());
    if (target == null || result.status != LocatorResult.Status.OK) {
      return;
    }
    Location fix = new Location("network");
    fix.setLatitude(result.position.latE7 / 1e7);
    fix.setLongitude(result.position.lngE7 / 1e7);
    fix.setAccuracy(result.position.accuracyMeters);
    fix.setTime(result.reportTime);
    mainHandler.post(() -> {
      synchronized (this) {
        if (listener != target) {
          return;
        }
      }
      target.onLocationChanged(fix);
    });
  }

  /** The server's answer to the first query: a position, or NO_LOCATION (also for no answer). */
  static LocatorResult toResult(ProtoBuf response, long now) {
    if (response == null || response.getInt(1) != 0 || response.getCount(4) == 0) {
      return new LocatorResult(null, LocatorResult.Status.NO_LOCATION, now);
    }
    ProtoBuf reply = response.getProtoBuf(4, 0);
    if (reply.getInt(1) != 0 || !reply.has(2)) {
      return new LocatorResult(null, LocatorResult.Status.NO_LOCATION, now);
    }
    ProtoBuf position = reply.getProtoBuf(2);
    ProtoBuf point = position.getProtoBuf(1);
    return new LocatorResult(new Position(point.getInt(1), point.getInt(2),
        position.has(3) ? position.getInt(3) : 0), LocatorResult.Status.OK, now);
  }

  @Override
  public void onUploadResponse(ProtoBuf response) {
  }

  @Override
  public void onModelQueryResponse(ProtoBuf response) {
  }

  @Override
  public void onDeviceLocationResponse(ProtoBuf response) {
  }

  /** No device state is tracked: the collectors that watch it do not run in this app. */
  @Override
  public int getDeviceState() {
    return 0;
  }

  /** The server's settings are for the collectors, which do not run in this app. */
  @Override
  public void handleServerInfo(ProtoBuf serverInfo) {
  }

  private ExecutorService executor;
  /** The broadcast of the library's timers (extra "channel"). */
  static final String ALARM_ACTION = "com.google.android.location.ALARM";

  @Override
  public synchronized ExecutorService getExecutorService() {
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    return executor;
  }

  @Override
  public File getCacheDirectory() {
    return context.getCacheDir();
  }

  /** A random key made on first use and kept in the app's private files ("nlp_cache_key"). */
  @Override
  public synchronized byte[] getCacheKey() {
    File file = new File(context.getFilesDir(), "nlp_cache_key");
    byte[] key = new byte[32];
    try (FileInputStream in = new FileInputStream(file)) {
      if (in.read(key) == key.length) {
        return key;
      }
    } catch (IOException e) {
      // No key yet: one is made below.
    }
    new SecureRandom().nextBytes(key);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      restrictAccess(file);
      out.write(key);
      return key;
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public long wallClockMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /** An alarm of the device's alarm service, one per channel (a later one replaces it). */
  @Override
  public void setAlarm(int channel, long delayMillis) {
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(ALARM_ACTION).setPackage(context.getPackageName())
        .putExtra("channel", channel);
    alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + Math.max(0, delayMillis),
        PendingIntent.getBroadcast(context, channel, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
  }

  // What the collectors ask of the platform.

  private final Map<String, PowerManager.WakeLock> wakeLocks =
      new HashMap<String, PowerManager.WakeLock>();
  private final Set<String> gpsClients = new HashSet<String>();
  /** Keeps GPS on for the collectors; their fixes reach them through the location service. */
  private final LocationListener gpsListener = location -> { };

  @Override
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  @Override
  public long wallClockOffset() {
    return System.currentTimeMillis() - SystemClock.elapsedRealtime();
  }

  @Override
  public void cancelAlarm(int channel) {
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(ALARM_ACTION).setPackage(context.getPackageName())
        .putExtra("channel", channel);
    alarms.cancel(PendingIntent.getBroadcast(context, channel, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
  }

  @Override
  public void acquireWakeLock(int id) {
    setLockHeld("nlp:" + id, true);
  }

  @Override
  public void releaseWakeLock(int id) {
    setLockHeld("nlp:" + id, false);
  }

  @Override
  public synchronized void setLockHeld(String tag, boolean held) {
    PowerManager.WakeLock lock = wakeLocks.get(tag);
    if (lock == null) {
      PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
      lock.setReferenceCounted(false);
      wakeLocks.put(tag, lock);
    }
    if (held) {
      lock.acquire();
    } else {
      lock.release();
    }
  }

  @Override
  public boolean isGpsEnabled() {
    LocationManager locations =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return locations.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  @Override
  public synchronized void requestGps(String client, boolean on) {
    LocationManager locations =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean wasOn = !gpsClients.isEmpty();
    if (on) {
      gpsClients.add(client);
    } else {
      gpsClients.remove(client);
    }
    if (!wasOn && !gpsClients.isEmpty()) {
      locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener,
          Looper.getMainLooper());
    } else if (wasOn && gpsClients.isEmpty()) {
      locations.removeUpdates(gpsListener);
    }
  }

  @Override
  public void requestScan() {
    mainHandler.post(scanner::startScan);
  }

  @Override
  public void upload(ProtoBuf upload) {
    client.sendUpload(upload);
  }

  /** A scan is taken only while the device is online (its report goes to the server). */
  @Override
  public boolean isReady() {
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    return active != null && active.isConnected();
  }

  /** The inputs' levels cannot be set through the platform's sensor service: they are not used. */
  @Override
  public ActiveScan startScan(Set<CalibrationParameter> inputs,
      Map<CalibrationParameter, Integer> levels, long durationMillis, ReportSink sink,
      String name) {
    return new ScanSession(context, inputs, durationMillis, sink, name);
  }

  /** The collectors that take triggers do not run in this app. */
  @Override
  public void fireTrigger(Trigger trigger, Object value) {
  }

  @Override
  public String getClientId() {
    return context.getPackageName();
  }

  /** The first account of the vendor's type. */
  @Override
  public String getAccountId() {
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
    return accounts.length == 0 ? "" : accounts[0].name;
  }

  @Override
  public void restrictAccess(File file) {
    file.setReadable(false, false);
    file.setReadable(true, true);
    file.setWritable(false, false);
    file.setWritable(true, true);
  }
}
