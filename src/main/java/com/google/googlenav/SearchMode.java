package com.google.googlenav;

/**
 * The kind of a location search: 2 searches everywhere rather than near the map's viewport.
 */
public class SearchMode {
  public static final int EVERYWHERE = 2;

  private final int mode;

  public SearchMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public boolean isEverywhere() {
    return mode == EVERYWHERE;
  }
}
