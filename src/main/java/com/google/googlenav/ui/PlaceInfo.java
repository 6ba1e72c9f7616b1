package com.google.googlenav.ui;

/** Which icon a place shows: its icon key (the image's address). */
public class PlaceInfo {
  private final String iconKey;

  public PlaceInfo(String iconKey) {
    this.iconKey = iconKey;
  }

  public String getIconKey() {
    return iconKey;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PlaceInfo && iconKey.equals(((PlaceInfo) other).iconKey);
  }

  @Override
  public int hashCode() {
    return iconKey.hashCode();
  }
}
