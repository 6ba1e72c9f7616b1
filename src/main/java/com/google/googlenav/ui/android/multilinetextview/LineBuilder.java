package com.google.googlenav.ui.android.multilinetextview;

import static com.google.googlenav.ui.android.multilinetextview.LineBreaker.difference;

/**
 * Accumulates and tracks information about line-breaking points in a sequence of words.
 * Decides where to break the sequence of words into lines.
 */
class LineBuilder {

  private final LineBreaker breaker;

  /**
   * start is the offset of the current line. pending is its best break so far, and null just after
   * a commit.
   */
  private int start;
  private Token pending;

  LineBuilder(LineBreaker breaker) {
    this.breaker = breaker;
    this.pending = null;
    this.start = 0;
  }

  /**
   * Gets the next token after which we should break lines.
   *
   * @return the next token after which we should break lines
   */
  Token currentToken() {
    return pending;
  }

  /**
   * Accepts a token as a candidate for line-breaks.
   *
   * @param candidate the token to consider
   */
  void accept(Token candidate) {
    if (improvesOnPending(candidate)) {
      this.pending = candidate;
    }
  }

  /**
   * Marks the pending token as not pending.
   */
  void commitToken() {
    // The next line begins after the whole separator run. accept always runs first, so pending is
    // set here.
    start = pending.getEnd();
    pending = null;
  }

  /**
   * Returns whether the currently pending token ends before the given token.
   * Calling code may need to adjust iteration based on the return value.
   *
   * @param other the token against which to compare
   * @return true if the pending token ends before the given token
   */
  boolean endsBefore(Token other) {
    return pending.getEnd() < other.getEnd();
  }

  /**
   * Determines whether we should break before starting searching at {@code candidate}.
   *
   * @param candidate the candidate which to consider
   * @param hasNext whether the list of boundaries has another boundary after {@code candidate}
   * @return true if a line should end at the currently pending token
   */
  boolean shouldBreak(Token candidate, boolean hasNext) {
    // While candidates remain, break once one reaches the width. At the last candidate, break only
    // if splitting is cheaper.
    return hasNext ? !fitsWidth(candidate) : isBreakCheaper();
  }

  /**
   * Determines whether the distance from the start of the line to the start of
   * {@code candidate} is still less than the requested line width.
   *
   * @param candidate the candidate to consider
   * @return true if {@code candidate} starts within the requested line width
   */
  private boolean fitsWidth(Token candidate) {
    // The comparison is strict: with start 0 and width 10, a candidate at offset 10 does not fit.
    return difference(start, candidate.getStart()) < breaker.width;
  }

  private boolean isBreakCheaper() {
    // Two lines around pending versus one line holding the rest. With width 10 and 20 characters,
    // a break spanning 9 to 10 scores 1 + 0 against 10.
    int total = difference(start, breaker.totalLength);
    int current = difference(start, pending.getStart());
    int next = difference(pending.getEnd(), breaker.totalLength);
    return breaker.distanceToWidth(current) + breaker.distanceToWidth(next)
           < breaker.distanceToWidth(total);
  }

  /**
   * Determines whether the candidate token brings the line length closer to the requested length.
   *
   * @param candidate the candidate to consider
   * @return true if the candidate should be taken as pending
   */
  private boolean improvesOnPending(Token candidate) {
    boolean improving = true;
    if (pending != null) {
      int pendingLength = difference(start, pending.getStart());
      int candidateLength = difference(start, candidate.getStart());
      // Ties favour the later candidate: offsets 9 and 11 are both 1 from width 10, so 11 is
      // taken.
      improving = breaker.distanceToWidth(candidateLength) <= breaker.distanceToWidth(pendingLength);
    }
    return improving;
  }
}
