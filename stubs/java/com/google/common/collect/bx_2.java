// Stand-in for a minified class of the outside utility library: new mutable ArrayLists (its
// callers add to the lists it returns).
package com.google.common.collect;

import java.util.ArrayList;

public final class bx_2 {
  private bx_2() {}

  public static <E> ArrayList<E> a() {
    return new ArrayList<>();
  }

  @SafeVarargs
  public static <E> ArrayList<E> a(E... items) {
    return Lists.newArrayList(items);
  }

  public static <E> ArrayList<E> a(Iterable<? extends E> items) {
    return Lists.a(items);
  }
}
