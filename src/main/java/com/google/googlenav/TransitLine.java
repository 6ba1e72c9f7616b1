package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A transit line at a place: its name, vehicle, route and direction.
 */
public class TransitLine {
  public static final int NAME = 1;
  public static final int VEHICLE = 2;
  public static final int ROUTE = 3;
  public static final int GOING_WEST = 4;
  public static final int FULL_NAME = 5;

  private final ProtoBuf line;

  public TransitLine(ProtoBuf line) {
    this.line = line;
  }

  private String text(int field) {
    return line.has(field) ? line.getString(field) : null;
  }

  public String getName() {
    return text(NAME);
  }

  public boolean hasFullName() {
    return line.has(FULL_NAME) && line.getBool(FULL_NAME);
  }

  public boolean isGoingWest() {
    return line.has(GOING_WEST) && line.getBool(GOING_WEST);
  }

  /** The vehicle type; in full, followed by the route. */
  public String getVehicleText(boolean full) {
    String vehicle = text(VEHICLE);
    return full && vehicle != null && text(ROUTE) != null ? vehicle + " " + text(ROUTE) : vehicle;
  }

  /** The route; in full, preceded by the line's name. */
  public String getRouteText(boolean full) {
    String route = text(ROUTE);
    return full && route != null && getName() != null ? getName() + " " + route : route;
  }
}
