package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.FriendPreferences;
import com.google.googlenav.friend.SettingCallback;

/**
 * Holds various settings for friends.
 *
 */
public class FriendSettings {

  private byte mode = 0;

  private long lastTime = -1;

  private int count = -1;

  /** Whether wifi detection alert should be allowed. */
  private Boolean wifiAlertAllowed;

  private boolean flag;

  /**
   * The mode, lastTime and flag accessors are not synchronized, unlike the wifi alert pair.
   */
  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public long getLastTime() {
    return lastTime;
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

  /** Sets if wifi detection alert should be allowed. */
  public synchronized void setWifiAlertAllowed(Boolean enableAlert,
      boolean updateAqs) {
    // A null value with updateAqs false returns the state to uninitialized. With updateAqs true, a
    // null value throws NullPointerException when unboxed.
    this.wifiAlertAllowed = enableAlert;
    if (updateAqs) {
      FriendPreferences
          .setInt(
              "WIFI_DETECTION_ALERT_ALLOWED",
              wifiAlertAllowed.booleanValue() ? 1 : 0, (SettingCallback) null);
    }
  }

  /**
   * Returns whether we can alert the user for wifi detection. Value is null
   * if the state hasn't been initialized.
   */
  public synchronized Boolean getWifiAlertAllowed() {
    return this.wifiAlertAllowed;
  }

  public void setFlag(boolean flagValue) {
    this.flag = flagValue;
  }

  public boolean isFlag() {
    return flag;
  }
}
