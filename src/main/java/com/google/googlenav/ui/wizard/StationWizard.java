package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.ParentScreen;

import route.Route;

import java.util.List;

/**
 * The transit station page's screen: the stop shown (a Route in its stop form, with its lines and
 * services) whose page rows send their actions here.
 */
public class StationWizard implements ParentScreen {
  private final Route station;

  public StationWizard(Route station) {
    this.station = station;
  }

  public Route getRoute() {
    return station;
  }

  /** The services of a stop, one per line. */
  public static String describeServices(List<String> services) {
    StringBuilder text = new StringBuilder();
    for (String service : services) {
      if (text.length() > 0) {
        text.append('\n');
      }
      text.append(service);
    }
    return text.toString();
  }
}
