// Stand-in for the outside utility library's Collections2: a filtered view of a collection.
package com.google.common.collect;

import com.google.common.base.Predicate;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class Collections2 {
  private Collections2() {}

  /** A read-only view of the elements that pass the predicate, in the source's order. */
  public static <E> Collection<E> filter(Collection<E> items, Predicate<? super E> pred) {
    Iterable<E> passing = Iterables.filter(items, pred);
    return new AbstractCollection<E>() {
      @Override
      public Iterator<E> iterator() {
        return passing.iterator();
      }

      @Override
      public int size() {
        return Iterables.size(passing);
      }
    };
  }
}
