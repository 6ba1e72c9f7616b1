// Stand-in for a minified class of the outside utility library: new mutable HashSets.
package com.google.common.collect;

import java.util.HashSet;

public final class dA {
  private dA() {}

  public static <E> HashSet<E> a() {
    return new HashSet<>();
  }
}
