package com.google.googlenav.common.util;

import com.google.googlenav.common.LongSet;

/** Sorts a list of values by a parallel list of keys, keeping the two lists paired. */
public final class SortUtil {
  private SortUtil() {}

  public static void sortAscendingByKeys(LongSet values, LongSet keys) {
    sort(values, keys, true);
  }

  public static void sortDescendingByKeys(LongSet values, LongSet keys) {
    sort(values, keys, false);
  }

  /** A stable insertion sort: entries with equal keys keep their order. */
  private static void sort(LongSet values, LongSet keys, boolean ascending) {
    int n = Math.min(values.size(), keys.size());
    for (int i = 1; i < n; i++) {
      long key = keys.get(i);
      long value = values.get(i);
      int j = i - 1;
      while (j >= 0 && (ascending ? keys.get(j) > key : keys.get(j) < key)) {
        keys.set(j + 1, keys.get(j));
        values.set(j + 1, values.get(j));
        j--;
      }
      keys.set(j + 1, key);
      values.set(j + 1, value);
    }
  }
}
