/*
 * Turns a waypoint into display text: its name if non-empty, else its first label line, else its
 * position's string, else "". A single shared instance, bound to a context by initialize, serves
 * the instance method; getInstance returns null until initialize has run.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import directions.LayerLabels;
import directions.LayerOption;

/**
 * The text that stands for a waypoint (notification title, destination marker): its name, else
 * its first label line, else its position.
 */
public class TimeFormatter {
  private static TimeFormatter instance;
  private final Context context;

  private TimeFormatter(Context context) {
    this.context = context;
  }

  public static void initialize(Context context) {
    // The application context is kept, so the static instance does not hold on to the calling
    // activity.
    instance = new TimeFormatter(context.getApplicationContext());
  }

  public static TimeFormatter getInstance() {
    return instance;
  }

  public String format(LayerOption waypoint) {
    return format(context, waypoint);
  }

  public static String format(Context context, LayerOption waypoint) {
    // A null waypoint gives "".
    if (waypoint == null) {
      return "";
    }
    String name = waypoint.getName();
    if (name != null && name.length() > 0) {
      return name;
    }
    LayerLabels labels = waypoint.getLabels();
    if (labels != null && labels.size() > 0) {
      return labels.get(0);
    }
    return waypoint.getPoint() == null ? "" : waypoint.getPoint().toString();
  }
}
