// Stand-in for the outside utility library's Splitter: splits text at every separator character.
package com.google.common.base;

import java.util.ArrayList;
import java.util.List;

public final class Splitter {
  private final char separator;

  private Splitter(char separator) {
    this.separator = separator;
  }

  public static Splitter on(char separator) {
    return new Splitter(separator);
  }

  /** Every piece between separators, empty ones included; empty text gives one empty piece. */
  public Iterable<String> split(CharSequence text) {
    List<String> parts = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == separator) {
        parts.add(text.subSequence(start, i).toString());
        start = i + 1;
      }
    }
    parts.add(text.subSequence(start, text.length()).toString());
    return parts;
  }
}
