package com.google.googlenav;

/** Address lines as one text. */
public final class Addresses {
  private Addresses() {
  }

  /** The two lines joined by ", "; an empty or missing line is left out. */
  public static String join(String first, String second) {
    boolean hasFirst = first != null && first.length() > 0;
    boolean hasSecond = second != null && second.length() > 0;
    if (hasFirst && hasSecond) {
      return first + ", " + second;
    }
    return hasFirst ? first : hasSecond ? second : "";
  }
}
