package com.google.android.location;

import android.app.AlarmManager;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.os.GpsFix;
import com.google.android.location.os.Platform;
import com.google.android.location.os.SensorData;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.reporting.ActiveScan;
import com.google.android.location.reporting.CalibrationParameter;
import com.google.android.location.reporting.CollectorListener;
import com.google.android.location.result.CellScan;
import com.google.android.location.result.Pair2;
import com.google.android.location.result.SensorEvent;
import com.google.android.location.sensor.GainLevels;
import com.google.android.location.util.SpanUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages scheduling and processing of calibration data.
 */
public class CalibrationCollector extends LocationCollector {

  private final CollectorStore calibrationSettings;
  private final CollectorTracker motionDetector;
  private ProtoBuf calibrationData;

  /**
   * Time of the last calibration (from {@code calibrationData}). {@code -1} indicates
   * calibration data was not found or has no valid timestamp.
   */
  long calibrationTime = -1;

  /**
   * Time the wake alarm is currently scheduled for. {@code -1} indicates that no alarm is
   * pending.
   */
  long scheduledTime = -1;

  /**
   * Start of the next calibration window. Calibration may run between this time and
   * {@code nextCalibration} + 1 hour.
   */
  long nextCalibration;

  // Last gyro gain used when calibrating
  private int yLevel;
  // Last accelerometer gain used when calibrating
  private int xLevel;

  private ActiveScan request;

  public CalibrationCollector(Platform platform, ScanSource scanSource,
      CollectorSettings settings, LocationCollector.CollectionState state,
      ProtoBuf calibrationData, CollectorTracker motionDetector,
      CollectorStore calibrationSettings) {
    super("CalibrationCollector", platform, scanSource, settings, state,
        LocationCollector.CollectionPhase.OFF);
    this.motionDetector = motionDetector;
    this.calibrationData = calibrationData;
    this.calibrationSettings = calibrationSettings;
    this.calibrationTime = readTimestamp(calibrationData);
    // Must run after calibrationTime is set, since goOff reads it to place the window a week after
    // the last calibration.
    this.nextCalibration = goOff();
  }

  /**
   * Reads the stored calibration data, or returns null if it could not be read.
   *
   * @param platform {@link Platform} used to locate calibration data file
   */
  static ProtoBuf loadCalibration(Platform platform) {
    ProtoBuf calibration = null;
    File sensorCacheDir = platform.getCacheDirectory();
    File file = new File(sensorCacheDir, "calibration");
    if (file.exists()) {
      try {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        ProtoBuf loaded;
        try {
          loaded = SpanUtil.readProto(in, ProtoFields.CALIBRATION);
        } finally {
          in.close();
        }
        // Assigned only after a complete read, so a failed read returns null rather than partial
        // data.
        calibration = loaded;
      } catch (IOException e) {
        // Silently ignore bad calibrations
      }
    }
    return calibration;
  }

  /**
   * Returns the current calibration data.
   */
  public ProtoBuf faultMessage() {
    return calibrationData;
  }

  /**
   * Returns the timestamp value in the {@code calibration} protobuf, if available. A timestamp will
   * not be returned if the calibration has an invalid timestamp i.e. a timestamp in the future.
   *
   * @param calibration the calibration data to read the timestamp from
   * @return the timestamp or {@code -1} if a valid timestamp is not available
   */
  private long readTimestamp(ProtoBuf calibration) {
    // Discard calibration data if it has a timestamp in the future
    if (calibration != null && calibration.has(1)) {
      // Future timestamps are rejected so that goOff cannot push the next window past a week from
      // now.
      long timestamp = calibration.getProtoBuf(1).getLong(4);
      if (timestamp <= platform.currentTimeMillis()) {
        return timestamp;
      }
    }
    return -1;
  }

  @Override
  protected boolean handleOff(long now) {
    // Collection moves on from OFF only while the motion detector is enabled.
    if (motionDetector.isEnabled()) {
      phase = LocationCollector.CollectionPhase.IDLE;
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected boolean handleIdle(long now) {
    // Determine if calibration should be done or scheduled
    boolean doCalibration = false;
    if (shouldStayActive(now)) {
      phase = LocationCollector.CollectionPhase.CALIBRATION_WAIT;
      // A gain that is not stored is requested as level 0.
      int desiredX =
          calibrationSettings.hasAccelerometerGain() ? calibrationSettings.getAccelerometerGain() : 0;
      int desiredY =
          calibrationSettings.hasGyroscopeGain() ? calibrationSettings.getGyroscopeGain() : 0;
      requestCalibration(desiredX, desiredY);
      doCalibration = true;
    } else {
      // Invalidate calibration schedule after a 1 hr lapse
      if (now - nextCalibration >= AlarmManager.INTERVAL_HOUR) {
        nextCalibration = goOff();
        scheduleWake(nextCalibration);
      } else if (now >= nextCalibration) {
        // Inside the calibration window but not ready: wake again at the end of the window
        scheduleWake(nextCalibration + AlarmManager.INTERVAL_HOUR);
      } else {
        scheduleWake(nextCalibration);
      }
    }

    return doCalibration;
  }

  private void requestCalibration(int desiredX, int desiredY) {
    this.xLevel = desiredX;
    this.yLevel = desiredY;
    Map<CalibrationParameter, Integer> desiredLevels =
        new HashMap<CalibrationParameter, Integer>();
    desiredLevels.put(CalibrationParameter.ACCELEROMETER, desiredX);
    desiredLevels.put(CalibrationParameter.GYROSCOPE, desiredY);
    request = platform.startScan(
        CalibrationParameter.setOf(
            CalibrationParameter.ACCELEROMETER, CalibrationParameter.GYROSCOPE),
        desiredLevels,
        15000L,
        new ResponseHandler(),
        name);
    request.start();
  }

  @Override
  protected boolean handleCalibrationWait(long now) {
    // The phase leaves CALIBRATION_WAIT only through ResponseHandler.finish.
    return false;
  }

  /**
   * A callback used to respond to collected calibration data.
   */
  private class ResponseHandler extends CollectorListener {
    @Override
    public void onReport(ProtoBuf calibration) {
      // Accelerometer samples
      Pair2<List<ProtoBuf>, Double> results = extractSamples(calibration, 4, 7, 8);
      // Gyroscope samples
      Pair2<List<ProtoBuf>, Double> results2 = extractSamples(calibration, 3, 7, 8);
      // Fewer than 100 averaged samples for either sensor ends this run and moves to the next
      // window.
      if (results == null || results2 == null) {
        // Not enough data. Schedule the next calibration.
        finish(true);
      } else {
        // A gain change keeps nextCalibration as it is, so calibration can run again in the same
        // window with the new levels.
        if (updateGains(results.second, results2.second)) {
          // Done as we had to change gain level. Will not reschedule.
          finish(false);
        } else {
          // Build calibration from the accelerometer samples
          ProtoBuf calibrationBuilder = buildCalibration(
                platform.currentTimeMillis(), results.first);

          // Save calibration if it is stable
          if (calibrationBuilder != null) {
            try {
              saveCalibration(calibrationBuilder);
              // The in-memory data and calibrationTime change only after the write succeeds, so
              // they always match the file on disk.
              calibrationData = calibrationBuilder;
              // Update the calibration time
              calibrationTime = readTimestamp(calibrationBuilder);
            } catch (IOException e) {
              // Ignored; calibration runs again later.
            }
          }

          // An unstable result leaves calibrationTime unchanged, so goOff may return the next 3am
          // instead of a week later.
          finish(true);
        }
      }
    }

    /**
     * Collects the sensor samples in the {@code calibration} protobuf and computes their average
     * time value. If there are not enough samples to calibrate, then null is returned.
     *
     * @param calibration the collected sensor data
     * @param field field holding the samples of one sensor
     * @param sampleTimeSeconds field of a sample holding its time in seconds
     * @param sampleTimeNanos field of a sample holding the rest of its time
     * @return list of sensor data protobufs and the average time value or null if there are not
     *         enough samples to calibrate
     */
    private Pair2<List<ProtoBuf>, Double> extractSamples(
        ProtoBuf calibration, int field, int sampleTimeSeconds, int sampleTimeNanos) {
      // discard 1st 10 samples
      List<ProtoBuf> samples = new ArrayList<ProtoBuf>();
      int i = 0, baseIndex = 0;
      long sum = 0L, sampleCount = 0L;
      for (; i < calibration.getCount(4); i++) {
        ProtoBuf pSensorData = calibration.getProtoBuf(4, i);
        if (!pSensorData.has(9)) {
          continue;
        }
        ProtoBuf sensorData = pSensorData.getProtoBuf(9);
        boolean discardedFirst = true;
        // baseIndex counts across all lists, so only the first 10 entries overall are skipped.
        // Every later entry goes into samples, but the first kept entry of each list is left out
        // of the average.
        for (int j = 0; j < sensorData.getCount(field); j++, baseIndex++) {
          ProtoBuf accelerometerEntry = sensorData.getProtoBuf(field, j);
          if (baseIndex >= 10) {
            samples.add(accelerometerEntry);

            // Calculate average sample time
            // discard 1st entry from every list
            if (discardedFirst) {
              discardedFirst = false;
              continue;
            }
            if (sampleCount < 5000) {
              // Each averaged value is 1000 times the seconds field plus the nanos field, with a
              // missing field counting as 0. Example: seconds 2 and nanos 500 give 2500. Only the
              // first 5000 values are summed, but later entries still go into samples.
              sum += 1000L *
                  (accelerometerEntry.has(sampleTimeSeconds)
                      ? accelerometerEntry.getInt(sampleTimeSeconds)
                      : 0) +
                  (accelerometerEntry.has(sampleTimeNanos)
                      ? accelerometerEntry.getInt(sampleTimeNanos)
                      : 0);
              sampleCount++;
            }
          }
        }
      }
      // sampleCount counts only the averaged entries, so a list can hold more than 100 samples and
      // still return null.
      return (sampleCount < 100) ? null : Pair2.of(samples,
          ((double) sum) / sampleCount);
    }

    /**
     * Shifts the gain level of a sensor if its average sample time is below a threshold.
     *
     * @param accelVariance average sample time of the accelerometer samples
     * @param gyroVariance average sample time of the gyroscope samples
     * @return {@code true} if gain was changed so calibration should not continue
     */
    private boolean updateGains(double accelVariance, double gyroVariance) {
      boolean updateRan = false;
      int desiredX = xLevel;
      int desiredY = yLevel;
      if (accelVariance < 7.142857142857143E06) {
        desiredX = GainLevels.nextLevel(xLevel);
        // A change counts only when nextLevel returns a different level. At a level that nextLevel
        // leaves unchanged, calibration goes on with the current gains.
        updateRan = (desiredX != xLevel || updateRan);
      }
      if (gyroVariance < 1.5384615E07) {
        desiredY = GainLevels.nextLevel(yLevel);
        updateRan = (desiredY != yLevel || updateRan);
      }

      // Store the gain levels if none are stored yet or they changed
      if (!calibrationSettings.hasAccelerometerGain()
          || !calibrationSettings.hasGyroscopeGain()
          || updateRan) {
        // Save modifications to current gain level
        calibrationSettings.setAccelerometerGain(desiredX);
        calibrationSettings.setGyroscopeGain(desiredY);
        calibrationSettings.save();
      }
      return updateRan;
    }

    /**
     * Schedules next calibration and sets phase to {@code IDLE}.
     *
     * @param successful {@code true} if next calibration should be scheduled
     */
    private void finish(boolean successful) {
      // Reschedule calibration only on success
      if (successful) {
        nextCalibration = goOff();
      }
      phase = LocationCollector.CollectionPhase.IDLE;
      // Trigger scheduling by calling back into the collector
      scheduleWake(0);
    }

    /**
     * Stores computed calibration data to disk.
     */
    private void saveCalibration(ProtoBuf sensorData)
        throws IOException {
      File sensorCacheDir = platform.getCacheDirectory();
      // A directory that is missing and cannot be created fails the save, and the caller then
      // keeps the previous calibration.
      if (!sensorCacheDir.exists() && !sensorCacheDir.mkdirs()) {
        throw new IOException("Failed to create sensorCacheDir: "
            + sensorCacheDir);
      }
      File file = new File(sensorCacheDir, "calibration");
      FileOutputStream out = new FileOutputStream(file);
      try {
        out.write(sensorData.toByteArray());
      } finally {
        out.close();
      }
    }

    /**
     * If there is a failure while waiting for calibration data, just eat our losses.
     */
    @Override
    public void onError(String errorTag) {
      // The collection is stopped before rescheduling so no late response arrives for this run.
      request.cancel();
      finish(true);
    }
  };

  /**
   * Computes the stability statistics for the given list of sensor data, separately for each
   * axis.
   *
   * @return A 2D array where each row is avg and variance and each column is the x, y and z axis
   *         components, or null if there are fewer than 200 samples
   */
  public static double[][] computeStatistics(List<ProtoBuf> unstable) {
    // Fewer than 200 samples gives null, and both isStable and buildCalibration pass that on as
    // "cannot tell".
    if (unstable == null
        || unstable.size() < 200) {
      return null;
    }
    double sumX = 0, sumY = 0, sumZ = 0,
        sumXSquares = 0, sumYSquares = 0, sumZSquares = 0;
    for (ProtoBuf entry : unstable) {
      sumX += (double) (entry.getFloat(1));
      sumXSquares += Math.pow(entry.getFloat(1), 2);
      sumY += (double) (entry.getFloat(2));
      sumYSquares += Math.pow(entry.getFloat(2), 2);
      sumZ += (double) (entry.getFloat(3));
      sumZSquares += Math.pow(entry.getFloat(3), 2);
    }
    int numSamples = unstable.size();
    double averageX = sumX / numSamples;
    double averageY = sumY / numSamples;
    double averageZ = sumZ / numSamples;

    double[][] calibrationHelper = new double[2][3];
    calibrationHelper[0][0] = averageX;
    calibrationHelper[0][1] = averageY;
    calibrationHelper[0][2] = averageZ;

    // Population variance as mean of squares minus square of mean. Example: values 1 and 3 give 5
    // - 4 = 1. Rounding can make it slightly negative, which still passes the stability test.
    double varianceX = (sumXSquares / numSamples) - Math.pow(averageX, 2);
    double varianceY = (sumYSquares / numSamples) - Math.pow(averageY, 2);
    double varianceZ = (sumZSquares / numSamples) - Math.pow(averageZ, 2);

    calibrationHelper[1][0] = varianceX;
    calibrationHelper[1][1] = varianceY;
    calibrationHelper[1][2] = varianceZ;

    return calibrationHelper;
  }

  /**
   * Returns {@code true} if the accelerometer is stable.
   *
   * @param stable the array of accelerometer samples
   * @return {@code true} if the variance of every axis is lower than 2e-05, or null if there
   *         are not enough samples
   */
  static Boolean isStable(List<ProtoBuf> stable) {
    double[][] statistics = computeStatistics(stable);
    return statistics == null ? null : Boolean.valueOf(
        statistics[1][0] < 2e-05 &&
        statistics[1][1] < 2e-05 &&
        statistics[1][2] < 2e-05);
  }

  /**
   * Builds a calibration entry from stable samples.
   *
   * @param timeStamp time of the calibration
   * @param stable the array of accelerometer samples
   * @return the built calibration or null if results are unstable
   */
  static ProtoBuf buildCalibration(long timeStamp, List<ProtoBuf> stable) {
    double[][] statistics = computeStatistics(stable);
    // This must stay the same as the test in isStable.
    if (statistics == null ||
        // Only save if accelerometer is stable
        !(statistics[1][0] < 2e-05 &&
        statistics[1][1] < 2e-05 &&
        statistics[1][2] < 2e-05)) {
      return null;
    }

    // Generate calibration entry
    ProtoBuf calibrationEntry = new ProtoBuf(ProtoFields.CALIBRATION_ENTRY);

    // Average values
    calibrationEntry.setFloat(1, (float) statistics[0][0]);
    calibrationEntry.setFloat(2, (float) statistics[0][1]);
    calibrationEntry.setFloat(3, (float) statistics[0][2]);

    // Stock timeStamp
    calibrationEntry.setLong(4, timeStamp);

    // Nest data in Calibration protobuf
    ProtoBuf calibrationBuilder = new ProtoBuf(ProtoFields.CALIBRATION);
    // The entry goes under field 1 with the timestamp in its field 4, which is where readTimestamp
    // looks for it.
    calibrationBuilder.setProtoBuf(1, calibrationEntry);

    return calibrationBuilder;
  }

  /**
   * Sets the wake alarm to the given time unless it is already set to it.
   *
   * @param when Absolute system time in milliseconds since boot
   */
  private void scheduleWake(long when) {
    // Repeated requests for the same time are dropped. onEvent resets scheduledTime to -1 when the
    // alarm fires, so a later scheduleWake(0) sets the alarm again.
    if (when != scheduledTime) {
      scheduledTime = when;
      platform.setAlarm(5, when);
    }
  }

  /**
   * Computes the start of the next calibration window: 3am a week after the last calibration,
   * or the next 3am if that time has already passed.
   *
   * @return the start of the next calibration window in milliseconds since boot
   */
  private long goOff() {
    // Start a week after the latest calibration timestamp (or the epoch if there is none).
    Calendar startOfWeek = Calendar.getInstance();
    // A missing or future timestamp counts as the epoch, so the week has long passed and the clamp
    // below moves the start to today.
    startOfWeek.setTimeInMillis(
        calibrationTime == -1 || calibrationTime > platform.currentTimeMillis()
        ? 0 : calibrationTime);
    startOfWeek.add(Calendar.DAY_OF_YEAR, 7);

    // Never schedule before now.
    Calendar startOfDay = Calendar.getInstance();
    startOfDay.setTimeInMillis(platform.currentTimeMillis());
    if (startOfWeek.before(startOfDay)) {
      startOfWeek.setTimeInMillis(startOfDay.getTimeInMillis());
    }
    startOfWeek.set(Calendar.HOUR_OF_DAY, 3);
    startOfWeek.set(Calendar.MINUTE, 0);
    startOfWeek.set(Calendar.SECOND, 0);
    startOfWeek.set(Calendar.MILLISECOND, 0);

    // Check if 3am was set before startOfDay and advance the date if so.
    if (startOfWeek.before(startOfDay)) {
      startOfWeek.add(Calendar.DAY_OF_YEAR, 1);
    }

    // goOff works in wall-clock time but returns milliseconds since boot by subtracting the boot
    // time, because handleIdle and isWithinWindow compare the result with the since-boot time they
    // are given.
    return startOfWeek.getTimeInMillis() - platform.wallClockOffset();
  }

  /**
   * Under the following scenario, unlocks {@code CalibrationCollector} to calibrate
   * <ul>
   * <li>calibration schedule has arrived</li>
   * <li>the motion detector allows calibration</li>
   * </ul>
   *
   * @return {@code true} if in mode to perform calibration
   */
  private boolean shouldStayActive(long now) {
    boolean motionDetected = ((Boolean) motionDetector.evaluate(false).first).booleanValue();
    boolean calibrationTime = isWithinWindow(now);
    // Both the first value of checkStill(false) and the calibration window must hold.
    return motionDetected && calibrationTime;
  }

  /**
   * Determine if the current time is within the calibration window.
   *
   * @param now the current time
   * @return true the current time is within the calibration window
   */
  private boolean isWithinWindow(long now) {
    long elapsed = now - nextCalibration;
    // The window is half-open: exactly one hour after nextCalibration is already outside it.
    return elapsed >= 0 && elapsed < AlarmManager.INTERVAL_HOUR;
  }

  @Override
  void onEvent(int eventType) {
    switch (eventType) {
      // The wake alarm fired
      case 5:
        // The alarm has fired, so the next scheduleWake call must set it even for the same time.
        scheduledTime = -1;
        break;
      default:
    }
  }

  @Override
  void onUploadAck(ProtoBuf activity) {}

  @Override
  void onLocation(GpsFix location) {}

  @Override
  void onCellUpdate(SensorEvent event) {}

  @Override
  void onEnabledChanged(boolean available) {}

  @Override
  void onScan(CellScan scan) {}

  @Override
  void onDeviceStateChanged(boolean idle) {}

  @Override
  void onSensorData(SensorData sensorData) {}

  @Override
  void onConfidence(int changedEstimateType, int oldValue, boolean wifiOnly) {}

  @Override
  void onIdleChanged(boolean idle) {}
}
