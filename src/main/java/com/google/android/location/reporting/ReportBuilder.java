package com.google.android.location.reporting;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.internal.ClientInfo;
import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.util.List;
import java.util.Locale;

/**
 * Builds report protos from multiple scans.
 * The {@link LocationProvider}s put scan results to this
 * {@link ReportBuilder}, which then hands the reports to a {@link ReportListener}.
 */
class ReportBuilder {
  private static final String VERSION = "1.0";
  /**
   * The sampling interval starts at 200 ms and adapts up to 2000 ms. Once it falls below 100 ms,
   * it stays fixed until reset.
   */
  private static final long SCANS_FLUSH_SAMPLE_INTERVAL_MS = 200;
  private static final long SCANS_FLUSH_SAMPLE_INTERVAL_MIN_MS = 100;
  private static final long SCANS_FLUSH_MAX_SAMPLE_INTERVAL_MS = 2000;
  /**
   * A flush is due at 30720 bytes (30 KiB) or after 60 s without a flush.
   */
  private static final long SCANS_FLUSH_BYTES_THRESHOLD = 30720;
  private static final long SCANS_FLUSH_TIMEOUT_MS = 60000;

  private final ReportListener listener;
  private final String sessionId;
  private final String clientTag;
  private final Integer sessionType;
  private final ProtoBuf initialBuf;

  private ProtoBuf headerBuf;
  private ProtoBuf cellBuf;
  private ProtoBuf eventBuf;

  private boolean sentConfig = false;
  private long lastTimestamp = 0;
  private int reportSequence = 1;
  private boolean finished = false;

  /** The timestamp in milliseconds when this {@link ReportBuilder} was created. */
  private long startWallTime = 0;
  /** The elapsedRealtime in milliseconds when this {@link ReportBuilder} was created. */
  private long startElapsedTime = 0;
  /**
   * The sensor time of the first sensor event saved by this ReportBuilder, used as the base for
   * sensor event times.
   */
  private long baseSensorTime = 0;
  /** @see #baseSensorTime */
  private long baseElapsedTime = 0;

  private int gyroAccuracy = -1;
  private int accelAccuracy = -1;
  private int magAccuracy = -1;
  private int pressureAccuracy = -1;
  private int lightAccuracy = -1;

  private long lastGyroTime = 0;
  private long lastAccelTime = 0;
  private long lastMagTime = 0;
  private long lastPressureTime = 0;
  private long lastLightTime = 0;

  private ScanSource source;

  private FlushPolicy flushPolicy = new FlushPolicy();

  /**
   * Class responsible for deciding how frequently the collected data should be written out.
   */
  protected class FlushPolicy {
    /** Elapsed real time of the last reset of this policy. */
    private long lastFlushTime = SystemClock.elapsedRealtime();
    /**
     * Time in milliseconds after which we check whether the size of the buffers is above
     * a certain threshold.
     */
    private long intervalMillis;
    /** Approximate number of bytes of collected scans after the last check. */
    private long bytesSinceFlush;
    /** Elapsed real time of the last time we checked whether the buffers reached a threshold. */
    private long lastSampleTime;

    public FlushPolicy() {
      intervalMillis = SCANS_FLUSH_SAMPLE_INTERVAL_MS;
      bytesSinceFlush = 0;
      lastSampleTime = 0;
    }

    /** @return True if it's time to write out the collected scans. */
    protected boolean isFlushDue() {
      long nowMillis = SystemClock.elapsedRealtime();
      // Size is measured again only after the sampling interval has passed. Between samples the
      // previous byte count is reused.
      sampleSize(nowMillis);
      // The byte threshold uses >=, while the timeout uses a strict >.
      return bytesSinceFlush >= SCANS_FLUSH_BYTES_THRESHOLD
          || nowMillis - lastFlushTime > SCANS_FLUSH_TIMEOUT_MS;
    }

    private void sampleSize(long nowMillis) {
      if (nowMillis - lastSampleTime > intervalMillis) {
        long totalBytes = 0;
        if (headerBuf != null) {
          totalBytes += headerBuf.getDataSize();
        }
        totalBytes = cellBuf == null ? totalBytes : totalBytes + cellBuf.getDataSize();
        totalBytes = eventBuf == null ? totalBytes : totalBytes + eventBuf.getDataSize();
        // nextInterval reads the current intervalMillis and the previous sample's time and byte
        // count. It must therefore run before those fields are overwritten.
        intervalMillis = nextInterval(lastSampleTime, nowMillis, bytesSinceFlush, totalBytes);
        bytesSinceFlush = totalBytes;
        lastSampleTime = nowMillis;
      }
    }

    private long nextInterval(long lastTime, long now, long lastByteCount, long byteCount) {
      // Once the interval is below the minimum, it is returned unchanged until reset().
      if (intervalMillis < SCANS_FLUSH_SAMPLE_INTERVAL_MIN_MS) {
        // Switch to constant interval if we've hit the minimum interval.
        return intervalMillis;
      }
      // Bytes per millisecond since the previous sample. After a reset lastTime is 0, so this rate
      // is ignored and the default 200 ms is used.
      double averageRate = (byteCount - lastByteCount) / ((double) (now - lastTime));
      long nextInterval;
      // Example: 10240 bytes now, 0 before, 1000 ms apart gives 10.24 bytes/ms. (30720 - 10240) /
      // 10.24 = 2000, times 2/3 = 1333 ms, which is under the 2000 ms cap. No growth, or a buffer
      // at the threshold, falls back to 200 ms.
      if (lastTime > 0 && averageRate > 0.0d && byteCount < SCANS_FLUSH_BYTES_THRESHOLD) {
        // Adaptive algorithm: from the average rate during the last period, estimate the time
        // needed to reach the byte threshold and sample again after two thirds of it.
        nextInterval = Math.min(SCANS_FLUSH_MAX_SAMPLE_INTERVAL_MS,
            (long) ((SCANS_FLUSH_BYTES_THRESHOLD - byteCount) / averageRate)
                * 2 / 3);
      } else {
        nextInterval = SCANS_FLUSH_SAMPLE_INTERVAL_MS;
      }
      return nextInterval;
    }

    /**
     * Resets the policy, e.g. when the collected scans are written out.
     */
    protected void reset() {
      lastFlushTime = SystemClock.elapsedRealtime();
      intervalMillis = SCANS_FLUSH_SAMPLE_INTERVAL_MS;
      bytesSinceFlush = 0;
      lastSampleTime = 0;
    }
  }

  /**
   * @param listener the {@link ReportListener}, or null.
   * @param sessionId the session id.
   * @param clientTag the client tag, or null if unknown.
   * @param sessionType the type of session, or null for default.
   * @param initialBuf buffer to be inserted into the client info, or null to insert nothing.
   * @param source the {@link ScanSource}.
   */
  public ReportBuilder(ReportListener listener, String sessionId, String clientTag,
      Integer sessionType, ProtoBuf initialBuf, ScanSource source) {
    this.listener = listener;
    this.source = LocationUtil.checkNotNull(source);
    // A null sessionId is stored as an empty string.
    this.sessionId = LocationUtil.nullToEmpty(sessionId);
    this.clientTag = clientTag;
    this.sessionType = sessionType;

    // A non-null initialBuf must be of type EXTRA_INFO, otherwise IllegalArgumentException is
    // thrown.
    if (initialBuf != null) {
      checkType(initialBuf, ProtoFields.EXTRA_INFO);
    }
    this.initialBuf = initialBuf;
    // resetHeader calls flushPolicy.reset(). The field initializer has already created
    // flushPolicy, so this works before any buffer exists.
    resetHeader();
    resetBuffers();
    startWallTime = System.currentTimeMillis();
    startElapsedTime = SystemClock.elapsedRealtime();
  }

  /**
   * If necessary, finish the data collection and hand the last report to the listener.
   * No subsequent data can be added to this report.
   */
  public synchronized void finish() {
    // Runs once. Afterwards the buffers are null, and the finished flag stops the add methods that
    // check it.
    if (!finished) {
      finished = true;
      // Pending events must be moved into the header before the final report is written.
      flushCells();
      writeReport(headerBuf, true);
      headerBuf = null;
      cellBuf = null;
      eventBuf = null;
    }
  }

  /**
   * Moves the collected events into the data buffer and the data buffer into the header.
   */
  protected synchronized void flushCells() {
    // The event buffer is attached only if one of these fields has entries. The time base (1) or
    // an orientation (9) on its own does not count.
    if (eventBuf.getCount(2) > 0
     || eventBuf.getCount(3) > 0
     || eventBuf.getCount(4) > 0
     || eventBuf.getCount(5) > 0
     || eventBuf.getCount(6) > 0
     || eventBuf.getCount(7) > 0
     || eventBuf.getCount(8) > 0
     || eventBuf.getCount(10) > 0
     || eventBuf.getCount(11) > 0) {
      cellBuf.setProtoBuf(9, eventBuf);
    }
    // Empty scan data is not appended to the header.
    if (cellBuf.getDataSize() != 0) {
      headerBuf.addProtoBuf(4, cellBuf);
    }
  }

  /**
   * Writes out the collected data if the {@link #flushPolicy} says it is due.
   */
  private synchronized void flushIfDue() {
    // Order: pending data goes into the old header, the buffers are renewed, the old header is
    // written, and then a new header is built. Building the new header also resets the flush
    // policy.
    if (flushPolicy.isFlushDue()) {
      flushCells();
      resetBuffers();
      writeReport(headerBuf, false /* not last */);
      resetHeader();
    }
  }

  /**
   * Resets the header buffer and the {@link #flushPolicy}. This is called in the constructor or
   * whenever we write out the collected scans.
   */
  private synchronized void resetHeader() {
    // Resetting the policy here makes the 60 s timeout count from the last write.
    flushPolicy.reset();
    headerBuf = new ProtoBuf(ProtoFields.REPORT_REQUEST);

    ProtoBuf clientInfoBuf = new ProtoBuf(ProtoFields.CLIENT_INFO);
    clientInfoBuf.setString(2, ClientInfo.PLATFORM);
    clientInfoBuf.setString(5, Locale.getDefault().toString());
    clientInfoBuf.setString(1, VERSION);
    if (initialBuf != null) {
      clientInfoBuf.setProtoBuf(10, initialBuf);
    }
    headerBuf.setProtoBuf(1, clientInfoBuf);

    ProtoBuf sessionBuf = new ProtoBuf(ProtoFields.SESSION);
    sessionBuf.setString(1, sessionId);
    // The client tag is set only if it is non-empty.
    if (!LocationUtil.isNullOrEmpty(clientTag)) {
      ProtoBuf clientProto = new ProtoBuf(ProtoFields.CLIENT_TAG);
      clientProto.setString(1, clientTag);
      headerBuf.setProtoBuf(3, clientProto);
    }
    headerBuf.addProtoBuf(2, sessionBuf);
  }

  /**
   * Resets and reinitializes all data buffers.
   */
  private synchronized void resetBuffers() {
    cellBuf = new ProtoBuf(ProtoFields.SCAN_DATA);
    eventBuf = new ProtoBuf(ProtoFields.EVENTS);

    lastGyroTime = 0;
    lastAccelTime = 0;
    lastMagTime = 0;
    lastPressureTime = 0;
    lastLightTime = 0;

    // The session config goes only into the first scan data buffer of this builder. sentConfig
    // stays true across later flushes.
    if (sessionType != null && !sentConfig) {
      sentConfig = true;
      ProtoBuf configBuf = new ProtoBuf(ProtoFields.SESSION_CONFIG);
      configBuf.setInt(1, sessionType);
      cellBuf.setProtoBuf(99, configBuf);
    }
  }

  /**
   * Returns the current wall-clock time derived from the elapsed time since start, always
   * greater than the last timestamp.
   */
  private synchronized long elapsedSinceStart() {
    // Wall time is derived from elapsed time, so clock changes do not affect it. For example,
    // start wall 1,000,000, start elapsed 500 and now 2,500 give 1,002,000. A result not above
    // lastTimestamp becomes lastTimestamp + 1, so timestamps strictly increase.
    long result = startWallTime - startElapsedTime + SystemClock.elapsedRealtime();
    return result <= lastTimestamp ? lastTimestamp + 1 : result;
  }

  /**
   * Hands a report to the listener.
   *
   * @param requestBuf the buffer containing the request.
   * @param reportComplete whether the report is complete or not.
   */
  private synchronized void writeReport(ProtoBuf requestBuf, boolean reportComplete) {
    // Intermediate reports are numbered 1, 2, 3, and so on. The final report always uses 0.
    lastTimestamp = elapsedSinceStart();

    ProtoBuf outputBuf = new ProtoBuf(ProtoFields.REPORT_INFO);
    outputBuf.setLong(1, lastTimestamp);
    outputBuf.setLong(4, startWallTime);

    if (reportComplete) {
      outputBuf.setInt(3, 0); /* end-of-stream transaction ID. */
    } else {
      outputBuf.setInt(3, reportSequence);
      reportSequence++;
    }

    // With no listener the report is dropped, but the timestamp and sequence still advance.
    if (listener != null) {
      listener.onReport(requestBuf, outputBuf);
      if (reportComplete) {
        listener.onFinished();
      }
    }
  }

  /**
   * Adds a buffer to this ReportBuilder.
   */
  synchronized boolean addBuffer(ProtoBuf buf) {
    // Returns false, without adding anything, once the builder is finished.
    if (finished) {
      return false;
    }
    headerBuf.addProtoBuf(4, buf);
    flushIfDue();
    return true;
  }

  /**
   * Adds an event to this ReportBuilder.
   *
   * @param event the event buffer.
   * @param nowMillis the timestamp of the event.
   */
  public synchronized boolean addEvent(ProtoBuf event, long nowMillis) {
    if (finished) {
      return false;
    }
    // Event times are milliseconds relative to the builder's start.
    long timestamp = nowMillis - startElapsedTime;
    event.setLong(6, timestamp);
    eventBuf.addProtoBuf(8, event);
    flushIfDue();
    return true;
  }

  public synchronized boolean onLocation(Location location, long nowMillis) {
    if (location == null) {
      return false;
    }
    ProtoBuf geo = new ProtoBuf(ProtoFields.LOCATION);
    ProtoBuf latLng = new ProtoBuf(ProtoFields.LAT_LNG);
    // Degrees times 1e7, truncated toward zero. For example, 37.4219999 becomes 374219999. A value
    // of ±180 degrees gives 1.8e9, which fits in an int.
    latLng.setInt(1, (int) (location.getLatitude() * 1e7));
    latLng.setInt(2, (int) (location.getLongitude() * 1e7));
    geo.setProtoBuf(1, latLng);
    if (location.hasAccuracy()) {
      // Accuracy, altitude and bearing are truncated to whole numbers.
      geo.setInt(3, (int) location.getAccuracy());
    }
    if (location.hasAltitude()) {
      geo.setInt(10, (int) location.getAltitude());
    }
    if (location.hasBearing()) {
      geo.setInt(13, (int) location.getBearing());
    }
    if (location.hasSpeed()) {
      geo.setFloat(16, location.getSpeed());
    }
    geo.setInt(8, 0);
    return addEvent(geo, nowMillis);
  }

  /**
   * Adds a GPS Status event to this buffer.
   */
  public synchronized void onGpsStatus(GpsStatus status, long nowMillis) {
    // Statuses that arrive after finish() are dropped.
    if (finished || status == null) {
      return;
    }
    Iterable<GpsSatellite> satellites = status.getSatellites();

    ProtoBuf statusBuf = new ProtoBuf(ProtoFields.GPS_STATUS);
    statusBuf.setInt(1, (int) (nowMillis - startElapsedTime));
    for (GpsSatellite satellite : satellites) {
      ProtoBuf satelliteBuf = new ProtoBuf(ProtoFields.SATELLITE);
      satelliteBuf.setFloat(4, satellite.getAzimuth());
      satelliteBuf.setFloat(3, satellite.getElevation());
      satelliteBuf.setInt(1, satellite.getPrn());
      satelliteBuf.setFloat(2, satellite.getSnr());
      statusBuf.addProtoBuf(2, satelliteBuf);
    }
    eventBuf.addProtoBuf(10, statusBuf);
    flushIfDue();
  }

  /**
   * Adds scans to the this buffer.
   *
   * @param scanResults list of scans to be added.
   * @param nowMillis the timestamp of the scans.
   */
  public synchronized void onScanResults(List<ScanResult> scanResults, long nowMillis) {
    // A null or empty list adds nothing.
    if (finished || scanResults == null || scanResults.isEmpty()) {
      return;
    }

    ProtoBuf wifiEventBuf = new ProtoBuf(ProtoFields.WIFI_SCAN);
    for (ScanResult scan : scanResults) {
      ProtoBuf wifiScanBuf = new ProtoBuf(ProtoFields.WIFI_DEVICE);
      // Entries whose BSSID converts to -1 are skipped. The scan event is still added even if
      // every entry was skipped.
      long bssid = LocationUtil.macToLong(scan.BSSID);
      if (bssid != -1) {
        wifiScanBuf.setString(1, "");
        wifiScanBuf.setLong(8, bssid);
        wifiScanBuf.setInt(9, scan.level);
        LocationUtil.setFrequency(wifiScanBuf, scan.frequency);
        wifiEventBuf.addProtoBuf(2, wifiScanBuf);
      }
    }
    wifiEventBuf.setLong(1, nowMillis - startElapsedTime);
    eventBuf.addProtoBuf(7, wifiEventBuf);
    flushIfDue();
  }

  /**
   * Adds cell info to the cached buffer.
   *
   * @param networkType the network type.
   * @param networkOperator the network operator string.
   * @param cellLocation the current {@link CellLocation}.
   * @param rssi the strength of the signal.
   * @param neighborList list of neighboring cells, or null.
   * @param nowMillis the timestamp of the cell info event.
   */
  public synchronized void onCellInfo(int networkType, String networkOperator,
      CellLocation cellLocation, int rssi, List<NeighboringCellInfo> neighborList, long nowMillis) {
    if (finished) {
      return;
    }
    int mcc = -1;
    int mnc = -1;
    int lac = -1;
    int cellTowerId = -1;

    // The first three characters are read as mcc and the rest as mnc. For example, "310260" gives
    // 310 and 260. Integer.valueOf throws NumberFormatException if they are not digits.
    if (networkOperator != null && networkOperator.length() > 3) {
      mcc = Integer.valueOf(networkOperator.substring(0, 3));
      mnc = Integer.valueOf(networkOperator.substring(3));
    }
    // A null location leaves lac and cell id at -1.
    if (cellLocation == null) {
      // Default cid and error values
    } else if (cellLocation instanceof GsmCellLocation) {
      lac = ((GsmCellLocation) cellLocation).getLac();
      cellTowerId = ((GsmCellLocation) cellLocation).getCid();
    } else if (cellLocation instanceof CdmaCellLocation) {
      // For CDMA, the system id replaces the mnc parsed from the operator string.
      mnc = ((CdmaCellLocation) cellLocation).getSystemId();
      lac = ((CdmaCellLocation) cellLocation).getNetworkId();
      cellTowerId = ((CdmaCellLocation) cellLocation).getBaseStationId();
    }
    ProtoBuf cellEvent = new ProtoBuf(ProtoFields.CELL_SCAN);
    ProtoBuf scanCell = new ProtoBuf(ProtoFields.CELL);
    scanCell.setInt(1, lac);
    scanCell.setInt(2, cellTowerId);
    scanCell.setInt(3, mnc);
    scanCell.setInt(4, mcc);
    scanCell.setInt(5, rssi);
    int cellType = cellTypeCode(networkType);
    // Network types that are not mapped leave field 10 unset.
    if (cellType >= 0) {
      scanCell.setInt(10, cellType);
    }
    cellEvent.setProtoBuf(1, scanCell);
    cellEvent.setLong(2, nowMillis - startElapsedTime);

    if (neighborList != null) {
      for (NeighboringCellInfo cell : neighborList) {
        ProtoBuf neighbor = new ProtoBuf(ProtoFields.CELL);
        neighbor.setInt(1, cell.getLac());
        neighbor.setInt(2, cell.getCid());
        neighbor.setInt(8, cell.getPsc());
        neighbor.setInt(5, cell.getRssi());
        cellEvent.addProtoBuf(3, neighbor);
      }
    }
    eventBuf.addProtoBuf(6, cellEvent);
    flushIfDue();
  }

  int cellTypeCode(int networkType) {
    int cellType;
    switch (networkType) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
        cellType = 3;
        break;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case 15: // NETWORK_TYPE_HSPAP.
        cellType = 5;
        break;
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        cellType = 4;
        break;
      default:
        cellType = -1;
    }
    return cellType;
  }

  /**
   * Initializes the bases for sensor event times, if they haven't been
   * already decided.
   */
  private void initTimes(long sensorTimeNanos, long systemTimeMillis) {
    // Zero means unset. The base is taken from the first sensor sample and kept across flushes,
    // because resetBuffers does not clear it.
    if (baseSensorTime == 0) {
      baseSensorTime = sensorTimeNanos;
      baseElapsedTime = systemTimeMillis;
    }
  }

  /**
   * Returns the given sensor time relative to the start of this builder, in nanoseconds.
   * @param sensorTimeNanos absolute sensor time in nanoseconds.
   */
  private long relativeTime(long sensorTimeNanos) {
    // Example: base elapsed 1500 and start 1000 give a 500 ms offset, which is 500,000,000 ns. A
    // sample 2,000,000 ns after the base yields 502,000,000.
    return ((sensorTimeNanos - baseSensorTime)) + ((baseElapsedTime - startElapsedTime) * 1000000);
  }

  private int secondsBetween(long timeMillis1, long timeMillis2) {
    // Integer division truncates toward zero. For example, a difference of 2500 gives 2 here and
    // 500 from millisRemainder.
    return (int) ((timeMillis2 - timeMillis1) / 1000);
  }

  private int millisRemainder(long timeMillis1, long timeMillis2) {
    return (int) ((timeMillis2 - timeMillis1) % 1000);
  }

  public synchronized void onAccelerometer(float x, float y, float z, int accuracy,
      long sensorTimeNanos, long systemTimeMillis) {
    if (finished) {
      return;
    }
    initTimes(sensorTimeNanos, systemTimeMillis);

    // Field 1 of the event buffer is the time base of the current buffer. The first sensor sample
    // after each resetBuffers sets it.
    ProtoBuf accelBuf = new ProtoBuf(ProtoFields.ACCELEROMETER, 8);
    accelBuf.setFloat(1, x);
    accelBuf.setFloat(2, y);
    accelBuf.setFloat(3, z);

    if (!eventBuf.has(1)) {
      eventBuf.setLong(1, relativeTime(sensorTimeNanos));
    }

    int sec;
    int msec;
    // The first sample of this type in a buffer is timed from the buffer's base. Later samples are
    // timed from the previous sample of the same type. lastAccelTime is 0 after resetBuffers.
    if (lastAccelTime == 0) {
      long time1 = eventBuf.getLong(1);
      long time2 = relativeTime(sensorTimeNanos);
      sec = secondsBetween(time1, time2);
      msec = millisRemainder(time1, time2);
    } else {
      sec = secondsBetween(lastAccelTime, sensorTimeNanos);
      msec = millisRemainder(lastAccelTime, sensorTimeNanos);
    }
    // Zero parts are omitted.
    if (sec != 0) {
      accelBuf.setInt(7, sec);
    }
    if (msec != 0) {
      accelBuf.setInt(8, msec);
    }
    lastAccelTime = sensorTimeNanos;
    // Accuracy is written only for the first sample of this type in a buffer, or when it changes.
    if (eventBuf.getCount(2) == 0 || accelAccuracy != accuracy) {
      accelBuf.setInt(4, accuracy);
      accelAccuracy = accuracy;
    }
    eventBuf.addProtoBuf(2, accelBuf);
    flushIfDue();
  }

  /**
   * Same timing and accuracy scheme as onAccelerometer, for event field 3.
   */
  public synchronized void onGyroscope(float x, float y, float z, int accuracy,
      long sensorTimeNanos, long systemTimeMillis) {
    if (finished) {
      return;
    }
    initTimes(sensorTimeNanos, systemTimeMillis);

    ProtoBuf gyroBuf = new ProtoBuf(ProtoFields.GYROSCOPE, 8);
    gyroBuf.setFloat(1, x);
    gyroBuf.setFloat(2, y);
    gyroBuf.setFloat(3, z);

    if (!eventBuf.has(1)) {
      eventBuf.setLong(1, relativeTime(sensorTimeNanos));
    }

    int sec;
    int msec;
    if (lastGyroTime == 0) {
      long time1 = eventBuf.getLong(1);
      long time2 = relativeTime(sensorTimeNanos);
      sec = secondsBetween(time1, time2);
      msec = millisRemainder(time1, time2);
    } else {
      sec = secondsBetween(lastGyroTime, sensorTimeNanos);
      msec = millisRemainder(lastGyroTime, sensorTimeNanos);
    }
    if (sec != 0) {
      gyroBuf.setInt(7, sec);
    }
    if (msec != 0) {
      gyroBuf.setInt(8, msec);
    }
    lastGyroTime = sensorTimeNanos;
    if (eventBuf.getCount(3) == 0 || gyroAccuracy != accuracy) {
      gyroBuf.setInt(4, accuracy);
      gyroAccuracy = accuracy;
    }
    eventBuf.addProtoBuf(3, gyroBuf);
    flushIfDue();
  }

  /**
   * Same scheme as onAccelerometer, for event field 5. Here the delta goes into fields 8 and 9.
   */
  public synchronized void onMagnetometer(float x, float y, float z, int accuracy,
      long sensorTimeNanos, long systemTimeMillis) {
    if (finished) {
      return;
    }
    initTimes(sensorTimeNanos, systemTimeMillis);

    ProtoBuf magBuf = new ProtoBuf(ProtoFields.COMPASS, 9);
    magBuf.setFloat(1, x);
    magBuf.setFloat(2, y);
    magBuf.setFloat(3, z);

    if (!eventBuf.has(1)) {
      eventBuf.setLong(1, relativeTime(sensorTimeNanos));
    }

    int sec;
    int msec;
    if (lastMagTime == 0) {
      long time1 = eventBuf.getLong(1);
      long time2 = relativeTime(sensorTimeNanos);
      sec = secondsBetween(time1, time2);
      msec = millisRemainder(time1, time2);
    } else {
      sec = secondsBetween(lastMagTime, sensorTimeNanos);
      msec = millisRemainder(lastMagTime, sensorTimeNanos);
    }
    if (sec != 0) {
      magBuf.setInt(8, sec);
    }
    if (msec != 0) {
      magBuf.setInt(9, msec);
    }
    lastMagTime = sensorTimeNanos;
    if (eventBuf.getCount(5) == 0 || magAccuracy != accuracy) {
      magBuf.setInt(4, accuracy);
      magAccuracy = accuracy;
    }
    eventBuf.addProtoBuf(5, magBuf);
    flushIfDue();
  }

  /**
   * Same scheme as onAccelerometer, for event field 4.
   */
  public synchronized void onPressure(float x, float y, float z, int accuracy,
      long sensorTimeNanos, long systemTimeMillis) {
    if (finished) {
      return;
    }
    initTimes(sensorTimeNanos, systemTimeMillis);

    ProtoBuf pressureBuf = new ProtoBuf(ProtoFields.PRESSURE, 8);
    pressureBuf.setFloat(1, x);
    pressureBuf.setFloat(2, y);
    pressureBuf.setFloat(3, z);

    if (!eventBuf.has(1)) {
      eventBuf.setLong(1, relativeTime(sensorTimeNanos));
    }

    int sec;
    int msec;
    if (lastPressureTime == 0) {
      long time1 = eventBuf.getLong(1);
      long time2 = relativeTime(sensorTimeNanos);
      sec = secondsBetween(time1, time2);
      msec = millisRemainder(time1, time2);
    } else {
      sec = secondsBetween(lastPressureTime, sensorTimeNanos);
      msec = millisRemainder(lastPressureTime, sensorTimeNanos);
    }
    if (sec != 0) {
      pressureBuf.setInt(7, sec);
    }
    if (msec != 0) {
      pressureBuf.setInt(8, msec);
    }
    lastPressureTime = sensorTimeNanos;
    if (eventBuf.getCount(4) == 0 || pressureAccuracy != accuracy) {
      pressureBuf.setInt(4, accuracy);
      pressureAccuracy = accuracy;
    }
    eventBuf.addProtoBuf(4, pressureBuf);
    flushIfDue();
  }

  /**
   * Same scheme as onAccelerometer, for event field 11. The delta goes into fields 3 and 4 and
   * accuracy into field 2.
   */
  public synchronized void onLight(float lux, int accuracy, long sensorTimeNanos,
      long systemTimeMillis) {
    if (finished) {
      return;
    }
    initTimes(sensorTimeNanos, systemTimeMillis);

    ProtoBuf lightBuf = new ProtoBuf(ProtoFields.LIGHT, 4);
    lightBuf.setFloat(1, lux);

    if (!eventBuf.has(1)) {
      eventBuf.setLong(1, relativeTime(sensorTimeNanos));
    }

    int sec;
    int msec;
    if (lastLightTime == 0) {
      long time1 = eventBuf.getLong(1);
      long time2 = relativeTime(sensorTimeNanos);
      sec = secondsBetween(time1, time2);
      msec = millisRemainder(time1, time2);
    } else {
      sec = secondsBetween(lastLightTime, sensorTimeNanos);
      msec = millisRemainder(lastLightTime, sensorTimeNanos);
    }
    if (sec != 0) {
      lightBuf.setInt(3, sec);
    }
    if (msec != 0) {
      lightBuf.setInt(4, msec);
    }
    lastLightTime = sensorTimeNanos;
    if (eventBuf.getCount(11) == 0 || lightAccuracy != accuracy) {
      lightBuf.setInt(2, accuracy);
      lightAccuracy = accuracy;
    }
    eventBuf.addProtoBuf(11, lightBuf);
    flushIfDue();
  }

  /**
   * Stores an event containing orientation information.
   *
   * @param azimuth azimuth value.
   * @param pitch pitch value.
   * @param roll roll value.
   * @param accuracy accuracy value.
   */
  public synchronized void onOrientation(float azimuth, float pitch, float roll, float accuracy) {
    if (finished) {
      return;
    }
    ProtoBuf orientationBuf = new ProtoBuf(ProtoFields.COMPASS);
    orientationBuf.setFloat(1, azimuth);
    orientationBuf.setFloat(2, pitch);
    orientationBuf.setFloat(3, roll);
    orientationBuf.setFloat(7, accuracy);
    // setProtoBuf replaces the previous value, so each buffer holds only the latest orientation.
    eventBuf.setProtoBuf(9, orientationBuf);
    flushIfDue();
  }

  /* Private Methods */

  // Checks that a buffer is of the given ProtoBufType.
  private void checkType(ProtoBuf buf, ProtoBufType type) {
    if (buf.getType() != type) {
      throw new IllegalArgumentException(
          "Wront protocol buffer type. Expected " + type + " but was " + buf.getType());
    }
  }
}
