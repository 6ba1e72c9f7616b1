package com.google.googlenav.ui.android.multilinetextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A {@link TextView} which automatically adds appropriate newlines to long lines.
 * It only updates the newlines when the text or compound drawables change.
 */
public class MultilineTextView extends TextView {

  /**
   * Each of these is -1 when unset. Setting a pixel width clears the em count and the reverse, so
   * at most one of the two minimums is in force.
   */
  private int minWidthPx;
  private int maxLineCount;
  private int minEmCount;

  public MultilineTextView(Context context) {
    this(context, null);
  }

  public MultilineTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public MultilineTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setTransformationMethod(MultilineTransformation.getInstance());

    // Any overridden setter the superclass constructor calls has already stored its value here. A
    // field still at zero is marked unset, so an explicit zero also counts as unset.
    if (maxLineCount == 0) {
      maxLineCount = -1;
    }

    if (minEmCount == 0) {
      minEmCount = -1;
    }

    if (minWidthPx == 0) {
      minWidthPx = -1;
    }
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
      Drawable bottom) {
    super.setCompoundDrawables(left, top, right, bottom);
    // Since the text has to be re-laid out, the computed max width changes.
    setText(getText());
  }

  @Override
  /**
   * Override to update the maximum line count.
   */
  public void setMaxLines(int maxLines) {
    super.setMaxLines(maxLines);
    maxLineCount = maxLines;
  }

  @Override
  /**
   * Override to update the maximum line count.
   */
  public void setMaxHeight(int maxHeight) {
    super.setMaxHeight(maxHeight);
    // Integer division rounds down: a 100 px height with 32 px lines allows 3 lines.
    maxLineCount = maxHeight / getLineHeight();
  }

  @Override
  /**
   * Override to update the maximum line count.
   */
  public void setLines(int lines) {
    super.setLines(lines);
    maxLineCount = lines;
  }

  @Override
  /**
   * Override to update the maximum line count.
   */
  public void setHeight(int pixels) {
    super.setHeight(pixels);
    maxLineCount = pixels / getLineHeight();
  }

  /**
   * Override to read maximum line count from this object.
   *
   * @return the maximum number of lines or paragraphs that this TextView can
   *         show, or <code>-1</code> if there is no maximum
   */
  @Override
  public int getMaxLines() {
    return maxLineCount;
  }

  @Override
  public void setMinEms(int minEms) {
    super.setMinEms(minEms);
    minEmCount = minEms;
    minWidthPx = -1; // No longer valid, though undocumented.
  }

  /**
   * Override to read minimum em count from this object.
   */
  @Override
  public int getMinEms() {
    return minEmCount;
  }

  @Override
  public void setMinWidth(int minPixels) {
    super.setMinWidth(minPixels);
    minWidthPx = minPixels;
    minEmCount = -1;  // No longer valid, though undocumented.
  }

  /**
   * Override to read minimum width in pixels from this object.
   */
  @Override
  public int getMinWidth() {
    return minWidthPx;
  }

  @Override
  public void setEms(int ems) {
    super.setEms(ems);
    minEmCount = ems;
    minWidthPx = -1;  // No longer valid, though undocumented.
  }

  @Override
  public void setWidth(int pixels) {
    super.setWidth(pixels);
    minWidthPx = pixels;
    minEmCount = -1;  // No longer valid, though undocumented.
  }

  /**
   * Decides whether MultilineTransformation wraps by measured pixel width or by character counts
   * alone.
   */
  public boolean hasWidthOrEms() {
    return minEmCount != -1 || minWidthPx != -1;
  }

  /**
   * Computes the minimum width for this {@link MultilineTextView}.  It currently uses either the
   * width set by {@link #setMinWidth(int)} or the width by E, from a call to {@link #setEms(int)}.
   *
   * @return the minimum width
   */
  public int computeMinimumWidth() {
    // Callers check hasWidthOrEms first. The line height stands in for the width of an em: 10 ems
    // with 20 px lines gives 200.
    return minWidthPx != -1 ? minWidthPx : minEmCount * getLineHeight();
  }
}
