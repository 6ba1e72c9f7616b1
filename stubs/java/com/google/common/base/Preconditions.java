// Stand-in for the outside utility library's Preconditions: argument and state checks.
package com.google.common.base;

public final class Preconditions {
  private Preconditions() {}

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }

  public static <T> T checkNotNull(T value, Object message) {
    if (value == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return value;
  }

  public static void checkArgument(boolean ok, Object message) {
    if (!ok) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }

  public static void checkState(boolean ok) {
    if (!ok) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean ok, Object message) {
    if (!ok) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }

  /** Minified name of a state check without a message. */
  public static void b(boolean ok) {
    checkState(ok);
  }

  /** Minified name of checkState. */
  public static void b(boolean ok, Object message) {
    checkState(ok, message);
  }
}
