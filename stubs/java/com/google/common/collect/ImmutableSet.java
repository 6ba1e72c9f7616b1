// Stand-in for the outside utility library's ImmutableSet: an unmodifiable set in insertion order.
package com.google.common.collect;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ImmutableSet<E> extends AbstractSet<E> {
  private final Set<E> items;

  private ImmutableSet(Set<E> items) {
    this.items = Collections.unmodifiableSet(items);
  }

  @Override
  public boolean contains(Object o) {
    return items.contains(o);
  }

  @Override
  public Iterator<E> iterator() {
    return items.iterator();
  }

  @Override
  public int size() {
    return items.size();
  }

  /** Collects elements, then builds the set. */
  public static final class Builder<E> {
    private final Set<E> items = new LinkedHashSet<>();

    @SafeVarargs
    public final Builder<E> add(E... elements) {
      // Null elements are kept here, but the library's builder throws NullPointerException on
      // them.
      Collections.addAll(items, elements);
      return this;
    }

    public ImmutableSet<E> build() {
      return new ImmutableSet<>(new LinkedHashSet<>(items));
    }
  }
}
