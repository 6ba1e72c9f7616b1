package com.google.android.location.reporting;

import java.util.LinkedList;
import java.util.List;

/** Helpers of the location library's reports. */
public final class LocationUtil {
  private LocationUtil() {}

  /** A MAC address ("00:1a:2b:3c:4d:5e", or with dashes) as a number; -1 when it is not one. */
  public static long macToLong(String mac) {
    if (mac == null) {
      return -1;
    }
    String hex = mac.replace(":", "").replace("-", "");
    if (hex.length() != 12) {
      return -1;
    }
    try {
      return Long.parseLong(hex, 16);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public static <T> List<T> newLinkedList() {
    return new LinkedList<T>();
  }
}
