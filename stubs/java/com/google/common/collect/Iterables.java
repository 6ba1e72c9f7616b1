// Stand-in for the outside utility library's Iterables. The returned iterables are views: each
// iteration reads the source again.
package com.google.common.collect;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import java.util.ArrayList;
import java.util.List;

public final class Iterables {
  private Iterables() {}

  public static int size(Iterable<?> items) {
    int n = 0;
    for (Object item : items) {
      n++;
    }
    return n;
  }

  /** The elements that pass the predicate, in order. */
  public static <T> Iterable<T> filter(Iterable<T> items, Predicate<? super T> pred) {
    return () -> {
      List<T> out = new ArrayList<>();
      for (T item : items) {
        if (pred.apply(item)) {
          out.add(item);
        }
      }
      return out.iterator();
    };
  }

  /** The function applied to each element, in order. */
  public static <F, T> Iterable<T> transform(
      Iterable<F> items, Function<? super F, ? extends T> function) {
    return () -> {
      List<T> out = new ArrayList<>();
      for (F item : items) {
        out.add(function.apply(item));
      }
      return out.iterator();
    };
  }

  /** The elements of each inner iterable, one after the other. */
  public static <T> Iterable<T> concat(Iterable<? extends Iterable<? extends T>> groups) {
    return () -> {
      List<T> out = new ArrayList<>();
      for (Iterable<? extends T> group : groups) {
        for (T item : group) {
          out.add(item);
        }
      }
      return out.iterator();
    };
  }
}
