package com.google.googlenav.common;

import android.content.res.Configuration;

import app.ui.controls.BaseLayerScreen;

import java.util.Vector;

/**
 * The screens that follow configuration changes (rotation, screen size) while they show: each
 * registers when shown and leaves when hidden; the activity hands each change to them.
 */
public final class ConfigObservers {
  private static final Vector<BaseLayerScreen> observers = new Vector<BaseLayerScreen>();

  private ConfigObservers() {
  }

  public static void add(BaseLayerScreen screen) {
    if (!observers.contains(screen)) {
      observers.addElement(screen);
    }
  }

  public static void remove(BaseLayerScreen screen) {
    observers.removeElement(screen);
  }

  /** A configuration change, for each registered screen. */
  public static void notifyChanged(Configuration config) {
    for (BaseLayerScreen screen : new Vector<BaseLayerScreen>(observers)) {
      screen.onConfigurationChanged(config);
    }
  }
}
