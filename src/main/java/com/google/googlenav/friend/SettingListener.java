package com.google.googlenav.friend;

/** Receives a setting's value once it is loaded. */
public interface SettingListener {
  void onValueLoaded(int value);
}
