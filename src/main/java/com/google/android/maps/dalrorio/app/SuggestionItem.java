package com.google.android.maps.dalrorio.app;

/**
 * One row of the destination screen: type 3 is a destination to navigate to, type 2 a query to
 * search for (SuggestionClickListener tells them apart).
 */
public class SuggestionItem {
  public static final int TYPE_QUERY = 2;
  public static final int TYPE_DESTINATION = 3;

  private final int type;
  private final String text;

  public SuggestionItem(int type, String text) {
    this.type = type;
    this.text = text;
  }

  public int getType() {
    return type;
  }

  public String getDestination() {
    return type == TYPE_DESTINATION ? text : null;
  }

  public String getQuery() {
    return type == TYPE_QUERY ? text : null;
  }

  @Override
  public String toString() {
    return text;
  }
}
