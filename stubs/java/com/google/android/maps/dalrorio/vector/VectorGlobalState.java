// Stand-in for the GL vector engine's global state (resource pack, tile caches, label locale):
// the plain renderer stand-in keeps no engine state, so this records what the app set up.
package com.google.android.maps.dalrorio.vector;

import android.content.Context;
import android.content.res.Resources;
import com.google.googlenav.android.AndroidResourceProvider;
import java.util.Locale;

public final class VectorGlobalState {
  /** The engine's default settings (the stand-in has none to choose). */
  public static final Object DEFAULT_SETTINGS = new Object();

  private static String appName;
  private static Locale locale;
  private static boolean initialized;

  private VectorGlobalState() {
  }

  public static void initialize(Context context, Resources resources, Object settings,
      String name, int resourcePackId, AndroidResourceProvider provider) {
    appName = name;
    locale = resources.getConfiguration().locale;
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static String getAppName() {
    return appName;
  }

  public static void releaseMemory() {
  }

  public static void setLocale(Locale newLocale) {
    locale = newLocale;
  }

  public static Locale getLocale() {
    return locale;
  }

  public static void shutdown() {
    initialized = false;
  }
}
