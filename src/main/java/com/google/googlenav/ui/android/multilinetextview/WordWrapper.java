package com.google.googlenav.ui.android.multilinetextview;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import text.StringFormat;

import java.util.Iterator;
import java.util.List;

/**
 * A raw Function so Iterables.transform can map it over lines. apply expects a String.
 */
class WordWrapper implements Function {

  /**
   * Splits on single spaces only. Adjacent spaces yield blank pieces, and tabs are not separators.
   */
  private static final Splitter SPACE_SPLITTER = Splitter.on(' ');
  private static final Ordering<String> LENGTH_ORDER = Ordering.from(new LengthComparator());
  private static final Predicate NON_BLANK = new NonBlankPredicate();

  private final int maxLines;

  @Override
  public Object apply(Object text) {
    return wrap((String) text);
  }

  public WordWrapper(int maxLines) {
    this.maxLines = maxLines;
  }

  /**
   * Wraps the given text into a number of lines, separated at spaces.
   * Each line is aimed at a common length, which is at least the length
   * of the longest word, so that no line is broken in the middle of a word.
   * Blank text is returned as a single line.
   *
   * @param text to wrap
   * @return the text, split into several lines
   */
  public Iterable<String> wrap(String text) {
    return StringFormat.isEmptyOrWhitespace(text)
        ? ImmutableList.of(text)
        : wrapLines(text);
  }

  private Iterable<String> wrapLines(String text) {
    List<String> words = Lists.newArrayList(SPACE_SPLITTER.split(text));
    List<Token> breakPoints = findBreakPoints(words);

    // The target is in characters per line. actualMaxLines counts breaks, one fewer than lines.
    int maxLineLength = maxLineLength(text, words);
    int actualMaxLines = maxBreakIndex(words);
    LineBreaker breaker = new LineBreaker(actualMaxLines, maxLineLength, text.length());
    List<Token> lines = breaker.breakLines(breakPoints.listIterator());

    return splitAt(text, lines);
  }

  static List<Token> findBreakPoints(List<String> words) {
    List<Token> breakPoints = Lists.b(words.size() - 1);
    Iterator<String> parts = words.iterator();
    Token token = new SpaceCountingToken();

    while (parts.hasNext()) {
      Token nextToken = token.consume(parts.next());
      // A token is kept only when the next word finishes it, so neither the leading token nor the
      // one after the last word is a break. "one two three" breaks at 3 and 7.
      if (token.isFinished()) {
        breakPoints.add(token);
      }
      token = nextToken;
    }
    return breakPoints;
  }

  protected int maxLineLength(String text, List<String> words) {
    return Math.max(estimateLines(text, words), longestWordLength(words));
  }

  /**
   * Estimates the line length if the words were evenly distributed over
   * all available lines.
   *
   * @param text the text to lay out
   * @param words to lay out in lines
   *
   * @return the estimated optimal line length
   */
  private int estimateLines(String text, List<String> words) {
    // Integer division: 23 characters over 3 lines gives 7.
    return text.length() / lineWidthLimit(words);
  }

  /**
   * Determines the number of lines to split into.  This is either the number of
   * non-blank strings or the maximum number of lines requested, whichever is
   * smaller.
   *
   * @param words to split into lines
   * @return the number of lines
   */
  private int lineWidthLimit(List<String> words) {
    int nonBlanks = Iterables.size(Iterables.filter(words, NON_BLANK));
    // -1 means no limit on lines.
    return (maxLines != -1) ? Math.min(nonBlanks, maxLines) : nonBlanks;
  }

  private static int longestWordLength(List<String> words) {
    // The splitter always yields at least one piece, so max has an element.
    return LENGTH_ORDER.max(words).length();
  }

  /**
   * Determines the maximum index of a break point between words.
   *
   * @param words all the words in the text being formatted
   * @return the maximum break index
   */
  private int maxBreakIndex(List<String> words) {
    // There is one break fewer than the number of lines.
    return lineWidthLimit(words) - 1;
  }

  private static Iterable<String> splitAt(String text, List<Token> breakPoints) {
    List<String> result = Lists.b(breakPoints.size() + 1);
    int breakStart = 0;
    for (Token breakPoint : breakPoints) {
      // Ending at getLastIndex drops one separator. In a run of spaces, the rest stay at the end
      // of the earlier line.
      result.add(text.substring(breakStart, breakPoint.getLastIndex()));
      breakStart = breakPoint.getEnd();
    }
    result.add(text.substring(breakStart));
    return result;
  }
}
