package com.google.googlenav.ui;

/** Text of display lines. */
public final class TextFormatter {
  private TextFormatter() {
  }

  /** The line's text in its style. */
  public static CharSequence textOf(DisplayLine line) {
    return MapContext.format(line);
  }
}
