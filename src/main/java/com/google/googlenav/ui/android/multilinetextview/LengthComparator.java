package com.google.googlenav.ui.android.multilinetextview;

import java.util.Comparator;

/**
 * {@link Comparator} implementation that compares two {@link String}s based on length.
 */
final class LengthComparator implements Comparator<String> {

  @Override
  public int compare(String s1, String s2) {
    return compareLength(s1, s2);
  }

  public int compareLength(String s1, String s2) {
    // Lengths are never negative, so the difference cannot overflow.
    return s1.length() - s2.length();
  }
}
