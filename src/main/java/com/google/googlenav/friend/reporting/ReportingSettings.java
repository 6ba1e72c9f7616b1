/*
 * Keeps the location reporting on/off flag in a private preferences file, through one shared
 * instance that LocationReportingService checks before it uploads anything.
 */
package com.google.googlenav.friend.reporting;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user's location reporting (location history) is on, kept on the device. */
public class ReportingSettings {
  private static final String PREFS = "reporting_settings";
  private static final String ENABLED = "reporting_enabled";
  private static ReportingSettings instance;

  private final SharedPreferences prefs;
  private final LocationCipher cipher;

  private ReportingSettings(Context context, LocationCipher cipher) {
    this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    this.cipher = cipher;
  }

  /**
   * Only the first call builds the instance, and later calls get it back with their context and
   * cipher ignored; being synchronized, two threads cannot each build one.
   */
  public static synchronized ReportingSettings getInstance(Context context, LocationCipher cipher) {
    if (instance == null) {
      instance = new ReportingSettings(context.getApplicationContext(), cipher);
    }
    return instance;
  }

  /**
   * False until setEnabled(true) has been called on this device.
   */
  public boolean isEnabled() {
    return prefs.getBoolean(ENABLED, false);
  }

  public void setEnabled(boolean enabled) {
    prefs.edit().putBoolean(ENABLED, enabled).apply();
  }
}
