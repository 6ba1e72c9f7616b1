package com.google.android.location.cache;

import com.google.android.location.os.SensorData;

/**
 * What a scan of the location library is made for, with the collection settings it runs under;
 * the reports and collectors of that scan carry it along.
 */
public class ScanSource {
  /** The settings of the collection; null for a scan made outside one. */
  public final SensorData sensorData;

  public ScanSource(SensorData sensorData) {
    this.sensorData = sensorData;
  }
}
