// Stand-in for the outside utility library's Predicate: tells whether a value passes a test.
package com.google.common.base;

public interface Predicate<T> {
  boolean apply(T input);
}
