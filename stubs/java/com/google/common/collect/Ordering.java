// Stand-in for the outside utility library's Ordering: a comparator with a max helper.
package com.google.common.collect;

import java.util.Comparator;
import java.util.Iterator;

public final class Ordering<T> implements Comparator<T> {
  private final Comparator<T> comparator;

  private Ordering(Comparator<T> comparator) {
    this.comparator = comparator;
  }

  public static <T> Ordering<T> from(Comparator<T> comparator) {
    return new Ordering<>(comparator);
  }

  @Override
  public int compare(T a, T b) {
    return comparator.compare(a, b);
  }

  /** The greatest element, the first of equals; throws NoSuchElementException when empty. */
  public <E extends T> E max(Iterable<E> items) {
    Iterator<E> it = items.iterator();
    E best = it.next();
    while (it.hasNext()) {
      E item = it.next();
      if (compare(item, best) > 0) {
        best = item;
      }
    }
    return best;
  }
}
