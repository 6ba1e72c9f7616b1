// Stand-in for the outside utility library's Objects: null-safe equality and hashing.
package com.google.common.base;

import java.util.Arrays;

public final class Objects {
  private Objects() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hashCode(Object... values) {
    return Arrays.hashCode(values);
  }
}
