package com.google.googlenav.common.util;

/** Boxes a long, as the schemas give the defaults of their integer fields. */
public final class p_2 {
  private p_2() {}

  public static Long a(long value) {
    return Long.valueOf(value);
  }
}
