package com.google.googlenav.ui.android.multilinetextview;

import text.StringFormat;

/**
 * A span of text that is equal to any other token with the same start,
 * length and finished state.
 */
class Token {

  /**
   * A token is a run of separator characters between words. start is the index of its first space.
   */
  private int start = 0;
  /**
   * Starts by covering the single space the splitter removed after the previous word. Each blank
   * piece adds one more.
   */
  private int length = 1;
  private boolean finished = false;

  protected Token(int start) {
    this.start = start;
  }

  /**
   * Consumes the given string and passes ownership
   * of the consumption if necessary.
   *
   * @param text the text to consume
   * @return the token after consuming {@code text}
   */
  public final Token consume(String text) {
    // Once a token has handed off to a successor, it may not grow.
    if (finished) {
      throw new IllegalStateException("This token has finished consuming");
    }
    return extend(text);
  }

  /**
   * Extends this {@link Token} to include consumed text.  Overrides may choose to
   * return another {@link Token}.
   *
   * @param text the text to be included in this {@link Token}
   * @return the token after consuming {@code text}
   */
  protected Token extend(String text) {
    Token result = this;
    if (StringFormat.isBlank(text)) {
      this.length = length + 1;
    } else {
      // getEnd is where the word begins, so the successor sits just past it. A token at 5 ends at
      // 6, and "cat" puts the next token at 9.
      result = next(new Token(getEnd() + text.length()));
    }
    return result;
  }

  /**
   * Marks this {@link Token} as finished with consuming to avoid errors later.
   *
   * @param nextToken the next token
   * @return {@code nextToken}
   */
  protected final Token next(Token nextToken) {
    this.finished = true;
    if (nextToken.isFinished()) {
      throw new IllegalArgumentException(
         "This cannot be nextToken after consuming has finished.");
    }
    return nextToken;
  }

  public final int getStart() {
    return start;
  }

  public final int getEnd() {
    return start + length;
  }

  public final int getLastIndex() {
    // Index of the last separator character. splitAt cuts each line there.
    return getEnd() - 1;
  }

  public final boolean isFinished() {
    return finished;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // finished is left out of the hash. Equal tokens still share start and length, so their hashes
    // match.
    result = prime * result + length;
    result = prime * result + start;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = true;
    if (obj == this) {
      result = true;
    } else if (obj instanceof Token) {
      result = sameAs((Token) obj);
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Determines whether the two tokens have the same visible properties.
   * Permits subclass to add to the definition of equality.
   *
   * @param other the token to which to compare this token
   * @return true if this token is the same as other
   */
  protected boolean sameAs(Token other) {
    return (start == other.start)
        && (length == other.length)
        && (finished == other.finished);
  }
}
