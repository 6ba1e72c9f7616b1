// Stand-in for the outside utility library's Function: maps one value to another.
package com.google.common.base;

public interface Function<F, T> {
  T apply(F input);
}
