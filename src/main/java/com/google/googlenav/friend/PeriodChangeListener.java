package com.google.googlenav.friend;

/** Told the new value of a saved period setting. */
public interface PeriodChangeListener extends SettingCallback {
  void onPeriodChanged(int newPeriod);

  @Override
  default void onSettingSaved(String key, int value) {
    onPeriodChanged(value);
  }
}
