// Stand-in for the outside utility library's Lists: new mutable lists. The minified names are the
// ones the callers use.
package com.google.common.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public final class Lists {
  private Lists() {}

  /** A new empty ArrayList. */
  public static <E> ArrayList<E> a() {
    return new ArrayList<>();
  }

  /** A new ArrayList holding the given elements in their order. */
  public static <E> ArrayList<E> a(Iterable<? extends E> items) {
    ArrayList<E> list = new ArrayList<>();
    for (E item : items) {
      list.add(item);
    }
    return list;
  }

  /** A new empty LinkedList. */
  public static <E> LinkedList<E> b() {
    return new LinkedList<>();
  }

  /** A new empty ArrayList with room for the given number of elements. */
  public static <E> ArrayList<E> b(int capacity) {
    return new ArrayList<>(capacity);
  }

  /** A new empty ArrayList sized for about the given number of elements. */
  public static <E> ArrayList<E> c(int expectedSize) {
    return new ArrayList<>(expectedSize);
  }

  public static <E> ArrayList<E> newArrayList() {
    return new ArrayList<>();
  }

  @SafeVarargs
  public static <E> ArrayList<E> newArrayList(E... items) {
    ArrayList<E> list = new ArrayList<>(items.length);
    Collections.addAll(list, items);
    return list;
  }

  public static <E> ArrayList<E> newArrayList(Iterable<? extends E> items) {
    return a(items);
  }

  public static <E> ArrayList<E> newArrayListWithCapacity(int capacity) {
    return new ArrayList<>(capacity);
  }

  public static <E> LinkedList<E> newLinkedList() {
    return new LinkedList<>();
  }
}
