// Stand-in for the outside utility library's Predicates: ready-made predicates.
package com.google.common.base;

public final class Predicates {
  private Predicates() {}

  /** A predicate that every value passes. */
  public static <T> Predicate<T> alwaysTrue() {
    return input -> true;
  }
}
