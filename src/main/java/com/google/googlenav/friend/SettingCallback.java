package com.google.googlenav.friend;

/** Told when a setting has been saved. */
public interface SettingCallback {
  void onSettingSaved(String key, int value);
}
