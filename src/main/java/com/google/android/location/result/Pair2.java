/*
 * A pair of final public fields that is built only through of or create, and the two methods give
 * the same result.
 */
package com.google.android.location.result;

/** Two values together. */
public final class Pair2<A, B> {
  public final A first;
  public final B second;

  private Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair2<A, B> of(A first, B second) {
    return new Pair2<A, B>(first, second);
  }

  public static <A, B> Pair2<A, B> create(A first, B second) {
    return of(first, second);
  }
}
