// Stand-in for the GL vector engine's start-up (resource pack, caches, settings): the plain
// renderer stand-in needs none of it, so setup only records that it ran and with which app name.
package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;

public final class AppInitializer {
  /** The engine's default settings (the stand-in has none). */
  public static final Object settings = null;

  private static String appName;

  private AppInitializer() {
  }

  public static synchronized void setup(Context context, Resources resources, Object settings,
      String name, int appNameId, Object provider) {
    appName = name;
  }

  public static synchronized boolean isSetUp() {
    return appName != null;
  }
}
