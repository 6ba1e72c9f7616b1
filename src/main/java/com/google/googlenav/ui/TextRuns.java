package com.google.googlenav.ui;

import java.util.List;

/** Splits a text into runs of two styles: what stands between <b> and </b> is highlighted. */
public class TextRuns {

  private TextRuns() {
  }

  /** Adds the runs of text to lines: the plain ones in style normal, the marked ones in highlight. */
  public static void parse(List<DisplayLine> lines, String text, LabelStyle normal,
      LabelStyle highlight) {
    int i = 0;
    boolean marked = false;
    while (i < text.length()) {
      String tag = marked ? "</b>" : "<b>";
      int end = text.indexOf(tag, i);
      String run = text.substring(i, end < 0 ? text.length() : end);
      if (!run.isEmpty()) {
        lines.add(DisplayLine.create(run, marked ? highlight : normal));
      }
      if (end < 0) {
        break;
      }
      i = end + tag.length();
      marked = !marked;
    }
  }
}
