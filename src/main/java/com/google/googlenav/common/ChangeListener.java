package com.google.googlenav.common;

/** Told of the map's day and night mode changes; registered with ChangeListeners. */
public interface ChangeListener {
  void setDayMode(boolean day);
}
