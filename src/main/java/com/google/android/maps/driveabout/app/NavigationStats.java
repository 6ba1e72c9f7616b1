package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.UsageLogger;

/** Reports a finished navigation session to the usage log: time in navigation, destination, distance. */
final class NavigationStats {
  private NavigationStats() {
  }

  static void report(int seconds, String destination, int meters) {
    UsageLogger.logEventData("s", seconds + "," + meters + "," + (destination == null ? "" : destination));
  }
}
