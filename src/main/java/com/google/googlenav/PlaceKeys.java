package com.google.googlenav;

/** A place's key in logged events: its id, encoded for a log parameter. */
public final class PlaceKeys {
  private PlaceKeys() {
  }

  public static String keyOf(FriendRecord place) {
    return place == null ? null : place.getId();
  }

  public static String encode(String key) {
    if (key == null) {
      return "";
    }
    try {
      return java.net.URLEncoder.encode(key, "UTF-8");
    } catch (java.io.UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
