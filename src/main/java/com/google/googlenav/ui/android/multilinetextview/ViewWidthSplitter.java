package com.google.googlenav.ui.android.multilinetextview;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.List;

/**
 * A word wrapper that takes into account the width of a view
 * and the size of compound drawables.
 */
class ViewWidthSplitter extends WordWrapper {

  private final TextView view;
  private final int width;

  public ViewWidthSplitter(TextView view, int maxLines, int width) {
    super(maxLines);
    this.view = view;
    this.width = width;
  }

  @Override
  protected int maxLineLength(String text, List<String> words) {
    // The line target is never shorter than the character-based estimate from WordWrapper.
    return Math.max(super.maxLineLength(text, words), wrapLines(text));
  }

  /**
   * Measures the total width of the whole text and computes the average width
   * of a character.  The allowable width divided by this average is the number
   * of characters that fit into a single line.
   *
   * @param text the text for which the line length is estimated
   * @return one plus the number of characters that will fit into a single line
   */
  private int wrapLines(String text) {
    // Rounding the average width up keeps the count on the low side: 95 px over 10 characters
    // gives 10, so 200 px holds 21.
    int averageWidth = (int) Math.ceil(view.getPaint().measureText(text) / text.length());
    return (availableWidth() / averageWidth) + 1;
  }

  private int availableWidth() {
    // Only the left and right drawables narrow the line. Top and bottom leave the width unchanged.
    int ourWidth = width;
    Drawable[] drawables = view.getCompoundDrawables();
    if (drawables[0] != null) {
      ourWidth -= drawables[0].getMinimumWidth();
    }
    if (drawables[2] != null) {
      ourWidth -= drawables[2].getMinimumWidth();
    }
    return ourWidth;
  }
}
