package com.google.googlenav.ui;

import java.util.List;
import java.util.Vector;

/** Builds lists of display lines: a line, or every line of a list, appended to a list. */
public final class DisplayLines {
  private DisplayLines() {
  }

  /** A list holding the one line. */
  public static Vector wrap(DisplayLine line) {
    Vector lines = new Vector();
    lines.add(line);
    return lines;
  }

  /** Appends a DisplayLine, or all lines of a list; null appends nothing. */
  public static void append(Vector lines, Object more) {
    if (more instanceof List) {
      lines.addAll((List) more);
    } else if (more != null) {
      lines.add(more);
    }
  }
}
