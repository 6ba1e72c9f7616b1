package com.google.android.location.reporting;

import java.util.EnumSet;
import java.util.Set;

/** The inputs a scan of the location library can be asked to record. */
public enum CalibrationParameter {
  CELL, WIFI, GPS, FINE_LOCATION, COARSE_LOCATION, ACCELEROMETER, GYROSCOPE, SATELLITE_STATUS;

  public static Set<CalibrationParameter> of(CalibrationParameter first,
      CalibrationParameter... rest) {
    return EnumSet.of(first, rest);
  }

  /** {@link #of} under the name the calibration collector calls. */
  public static Set<CalibrationParameter> setOf(CalibrationParameter first,
      CalibrationParameter... rest) {
    return of(first, rest);
  }
}
