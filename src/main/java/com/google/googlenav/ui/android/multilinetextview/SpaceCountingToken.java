package com.google.googlenav.ui.android.multilinetextview;

import text.StringFormat;

/**
 * A token that keeps track of the number of whitespace characters at its start.
 */
class SpaceCountingToken extends Token {

  /**
   * Blank pieces seen before the first word.
   */
  int spaceCount = 0;

  public SpaceCountingToken() {
    super(0);
  }

  /**
   * Extends this {@link SpaceCountingToken} to include consumed text.
   * Overrides to include the minimum space length.
   *
   * @param text the text to be included in this {@link SpaceCountingToken}
   * @return the token after consuming {@code text}
   */
  @Override
  protected Token extend(String text) {
    Token result = this;
    if (StringFormat.isBlank(text)) {
      spaceCount++;
    } else {
      // next() is not called, so this token never finishes and is never recorded as a break.
      // Leading spaces cannot become one. With spaceCount 1 and the word "hi", the first real
      // token starts at 3.
      result = new Token(spaceCount + text.length());
    }
    return result;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + spaceCount;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = true;
    if (obj == this) {
      result = true;
    } else if (obj instanceof SpaceCountingToken) {
      SpaceCountingToken other = (SpaceCountingToken) obj;
      result = super.sameAs(other) && (spaceCount == other.spaceCount);
    } else {
      result = false;
    }
    return result;
  }
}
