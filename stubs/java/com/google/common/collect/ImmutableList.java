// Stand-in for the outside utility library's ImmutableList: an unmodifiable list. The minified
// names are the ones the callers use.
package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
  private final Object[] items;

  private ImmutableList(Object[] items) {
    this.items = items;
  }

  public static <E> ImmutableList<E> of() {
    return new ImmutableList<>(new Object[0]);
  }

  public static <E> ImmutableList<E> of(E item) {
    return new ImmutableList<>(new Object[] {item});
  }

  /** Minified name of of(E): a list of the one element. */
  public static <E> ImmutableList<E> a(E item) {
    return of(item);
  }

  /** Minified name of copyOf. */
  public static <E> ImmutableList<E> a(Collection<? extends E> items) {
    return copyOf(items);
  }

  public static <E> ImmutableList<E> copyOf(Collection<? extends E> items) {
    return new ImmutableList<>(items.toArray());
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    if (index < 0 || index >= items.length) {
      throw new IndexOutOfBoundsException("index " + index + ", size " + items.length);
    }
    return (E) items[index];
  }

  @Override
  public int size() {
    return items.length;
  }

  /** Collects elements, then builds the list. */
  public static final class Builder<E> {
    private final List<E> items = new ArrayList<>();

    public Builder<E> add(E item) {
      items.add(item);
      return this;
    }

    public ImmutableList<E> build() {
      return copyOf(items);
    }
  }
}
