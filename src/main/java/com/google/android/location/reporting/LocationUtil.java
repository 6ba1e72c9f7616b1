package com.google.android.location.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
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

  public static <T> List<T> newArrayList() {
    return new ArrayList<T>();
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }

  public static String nullToEmpty(String text) {
    return text == null ? "" : text;
  }

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.length() == 0;
  }

  /** Puts a scan entry's frequency (MHz) into its access point message (field 10). */
  public static void setFrequency(ProtoBuf device, int frequencyMhz) {
    device.setInt(10, frequencyMhz);
  }
}
