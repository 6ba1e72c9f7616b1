package com.google.googlenav.android;

import android.app.Activity;
import android.content.res.Configuration;

/** A part of the app (such as navigation) that follows the application's life. */
public interface ApplicationDelegate {
  Activity getCurrentActivity();

  void onLowMemory();

  void onConfigurationChanged(Configuration newConfig);

  void onTerminate();
}
