package com.google.googlenav.friend;

import com.google.googlenav.common.Config;

/** Integer settings of the user (such as the offers choice), kept in the app's preferences. */
public class FriendPreferences {
  private FriendPreferences() {
  }

  /** Reads the setting, or the default when it was never saved, and hands it to the listener. */
  public static void loadSetting(String key, int defaultValue, SettingListener listener) {
    listener.onValueLoaded(
        (int) Config.getInstance().getPreferences().getLong(key, defaultValue));
  }

  /** Reads a yes/no setting (a non-zero value), or the default, and hands it to the listener. */
  public static void getBoolean(String key, boolean defaultValue, BooleanSettingListener listener) {
    loadSetting(key, defaultValue ? 1 : 0, value -> listener.onValue(value != 0));
  }

  public static void setInt(String key, int value, SettingCallback callback) {
    saveSetting(key, value, callback);
  }

  /** Saves the setting; the callback, when not null, is told afterwards. */
  public static void saveSetting(String key, int value, SettingCallback callback) {
    Config.getInstance().getPreferences().putLong(key, value);
    if (callback != null) {
      callback.onSettingSaved(key, value);
    }
  }
}
