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

  public long readLong(String key, long defaultValue) {
    return getLong(key, defaultValue);
  }

  public void writeLong(String key, long value) {
    putLong(key, value);
  }

  /** Keeps bytes under the key (as Base64 text); null removes the key. */
  public void putBytes(String key, byte[] value) {
    preferences.edit().putString(key,
        value == null ? null : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP))
        .apply();
  }

  /** The bytes kept under the key, or null. */
  public byte[] getBytes(String key) {
    String value = preferences.getString(key, null);
    return value == null ? null : android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
  }

  /** Writes what was put to storage now. */
  public void save() {
    preferences.edit().commit();
  }

  /** Writes what was put under the key to storage now (the puts of all keys are written together). */
  public void save(String key) {
    save();
  }
}
