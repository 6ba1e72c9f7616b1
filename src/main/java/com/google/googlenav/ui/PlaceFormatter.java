package com.google.googlenav.ui;

import places.PlaceRef;

/** The text a directions end shows in its field: its title, else its point; none for null. */
public final class PlaceFormatter {
  private PlaceFormatter() {
  }

  public static String format(PlaceRef place) {
    return PointText.toDisplayString(place);
  }

  /** A place row's subtitle: the place's category (with its address line when multiLine). */
  public static String format(com.google.googlenav.FriendRecord place, boolean multiLine) {
    String category = place.getCategory();
    if (!multiLine || place.getAddressLine() == null) {
      return category;
    }
    return category == null ? place.getAddressLine() : category + "\n" + place.getAddressLine();
  }
}
