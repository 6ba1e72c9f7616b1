package com.google.googlenav.android;

import android.content.Context;

/** Whether a navigation is under way: the service keeps its destination until navigation stops. */
public final class NavigationStatus {
  private NavigationStatus() {
  }

  public static boolean isActive(Context context) {
    return context.getSharedPreferences("DalroRio", Context.MODE_PRIVATE)
        .getString("InterruptedDestination", null) != null;
  }
}
