// Stand-in for the outside utility library's ImmutableMap: an unmodifiable map in insertion order.
package com.google.common.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableMap<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> map;

  private ImmutableMap(Map<K, V> map) {
    this.map = Collections.unmodifiableMap(map);
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<>();
  }

  @Override
  public V get(Object key) {
    return map.get(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return map.entrySet();
  }

  /** Collects entries, then builds the map. */
  public static final class Builder<K, V> {
    private final Map<K, V> entries = new LinkedHashMap<>();

    public Builder<K, V> put(K key, V value) {
      // A repeated key keeps its last value and nulls are accepted, while the library's builder
      // throws on both.
      entries.put(key, value);
      return this;
    }

    public ImmutableMap<K, V> build() {
      return new ImmutableMap<>(new LinkedHashMap<>(entries));
    }
  }
}
