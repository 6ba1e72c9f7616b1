package com.google.googlenav.ui.android.multilinetextview;

import com.google.common.base.Predicate;

import text.StringFormat;

/**
 * A {@link Predicate} that matches all non-blank strings.
 */
final class NonBlankPredicate implements Predicate<String> {

  @Override
  public boolean apply(String input) {
    return isNonBlank(input);
  }

  public boolean isNonBlank(String input) {
    // Only strings passing this count as words when WordWrapper sizes the line count.
    return !StringFormat.isBlank(input);
  }
}
