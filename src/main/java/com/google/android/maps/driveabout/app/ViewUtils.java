package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.Utils;

/** The view helpers (Utils) under the name the navigation view uses. */
public class ViewUtils extends Utils {
  private ViewUtils() {
  }
}
