// Stand-in for the outside utility library's Maps: new mutable maps. The minified names are the
// ones the callers use.
package com.google.common.collect;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class Maps {
  private Maps() {}

  /** A new empty HashMap. */
  public static <K, V> HashMap<K, V> a() {
    return new HashMap<>();
  }

  /** A new empty LinkedHashMap, which iterates in insertion order. */
  public static <K, V> LinkedHashMap<K, V> b() {
    return new LinkedHashMap<>();
  }

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<>();
  }

  public static <K, V> ConcurrentMap<K, V> newConcurrentMap() {
    return new ConcurrentHashMap<>();
  }
}
