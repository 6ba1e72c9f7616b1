package com.google.googlenav;

/**
 * A photo of a place, by the URL it loads from.
 */
public class PhotoEntry {
  private final String url;

  public PhotoEntry(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
