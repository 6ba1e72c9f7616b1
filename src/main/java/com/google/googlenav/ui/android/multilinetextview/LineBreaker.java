package com.google.googlenav.ui.android.multilinetextview;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.ListIterator;

/**
 * A line-breaking algorithm.
 * Designed for nicely formatting natural language.
 */
class LineBreaker {

  /**
   * Both are counted in characters. totalLength is the paragraph length that the final line is
   * measured against.
   */
  final int width;
  final int totalLength;
  private final int maxLines;

  /**
   * Calculates the difference between two numbers.
   *
   * @param first an indexish number
   * @param second another indexish number
   * @return second minus first
   */
  static int difference(int first, int second) {
    return second - first;
  }

  /**
   * Constructs a line-breaking algorithm.
   *
   * @param maxLines the maximum number of lines to use when splitting a paragraph
   * @param width the requested number of characters for each line
   * @param length the total number of characters in the paragraph
   */
  public LineBreaker(int maxLines, int width, int length) {
    this.maxLines = maxLines;
    this.width = width;
    this.totalLength = length;
  }

  /**
   * Breaks the given {@link Token}s into lines of about width characters.
   *
   * @param boundaries an in-order {@link ListIterator} of {@link Token}s
   * @return tokens ending at points suitable for line-breaking
   */
  public List<Token> breakLines(ListIterator<Token> boundaries) {
    List<Token> breaks = Lists.b(maxLines);
    LineBuilder current = new LineBuilder(this);
    // maxLines here caps the number of breaks, not lines. Text after the last break stays on the
    // final line.
    while ((breaks.size() < maxLines) && boundaries.hasNext()) {
      Token candidate = boundaries.next();
      current.accept(candidate);
      if (current.shouldBreak(candidate, boundaries.hasNext())) {
        breaks.add(current.currentToken());
        // The pending break lies before the candidate, so step back and let that candidate be
        // offered again to the next line.
        if (current.endsBefore(candidate)) {
          boundaries.previous();
        }
        current.commitToken();
      }
    }
    return breaks;
  }

  /**
   * Computes the distance between the given length and the requested line-length.
   *
   * @param length the first length in which we're interested
   * @return the distance from length to the width of each line
   */
  int distanceToWidth(int length) {
    // Over- and under-length count alike: with width 10, lengths 7 and 13 are both 3 away.
    return Math.abs(width - length);
  }
}
