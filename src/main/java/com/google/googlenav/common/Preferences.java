package com.google.googlenav.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's small settings, kept in the app's shared preferences. */
public class Preferences {
  private final SharedPreferences preferences;

  Preferences(Context context) {
    preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  public long getLong(String key, long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }

  public void putLong(String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }
}
