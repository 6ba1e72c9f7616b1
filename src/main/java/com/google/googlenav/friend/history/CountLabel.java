/*
 * Label text for a count: exactly 1 uses string 637. Any other count, 0 included, fills string
 * 640's template with the count in decimal.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.Strings;

import text.StringFormat;

public class CountLabel extends HistoryLabel {
  private int count;

  CountLabel(int i) {
    count = i;
  }

  @Override
  String buildText() {
    if (count == 1) {
      return Strings.get(637);
    }

    return StringFormat.format(Strings.get(640),
                              new String[] {String.valueOf(count)});
  }
}
