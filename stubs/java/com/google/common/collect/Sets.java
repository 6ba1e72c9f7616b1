// Stand-in for the outside utility library's Sets: new mutable sets.
package com.google.common.collect;

import java.util.HashSet;
import java.util.TreeSet;

public final class Sets {
  private Sets() {}

  /** A new empty HashSet. */
  public static <E> HashSet<E> a() {
    return new HashSet<>();
  }

  /** A new HashSet holding the given elements. */
  public static <E> HashSet<E> a(Iterable<? extends E> items) {
    HashSet<E> set = new HashSet<>();
    for (E item : items) {
      set.add(item);
    }
    return set;
  }

  /** A new empty TreeSet in the elements' natural order. */
  public static <E extends Comparable<?>> TreeSet<E> newTreeSet() {
    return new TreeSet<>();
  }
}
