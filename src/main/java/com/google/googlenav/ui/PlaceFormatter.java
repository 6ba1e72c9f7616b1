package com.google.googlenav.ui;

import places.PlaceRef;

/** The text a directions end shows in its field: its title, else its point; none for null. */
public final class PlaceFormatter {
  private PlaceFormatter() {
  }

  public static String format(PlaceRef place) {
    return PointText.toDisplayString(place);
  }
}
