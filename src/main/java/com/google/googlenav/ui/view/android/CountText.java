package com.google.googlenav.ui.view.android;

import text.StringFormat;

import com.google.googlenav.Strings;

/**
 * Obtains remaining item count text to display in the Android UI.
 */
public class CountText {
  /**
   * Returns null when nothing remains, including when shown exceeds total, so callers must handle
   * null. Exactly one left uses a fixed string. Otherwise the number is formatted in, so total 10
   * and shown 7 give "3".
   */
  public static String getRemainingCountText(int total, int shown) {
    int remaining = total - shown;
    return remaining <= 0 ? null : remaining == 1 ?
        Strings.get(862) :
        StringFormat.format(Strings.get(705),
            new String[] { Integer.toString(remaining) } );
  }
}
