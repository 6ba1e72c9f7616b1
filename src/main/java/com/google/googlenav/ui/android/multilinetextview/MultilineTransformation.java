package com.google.googlenav.ui.android.multilinetextview;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import text.StringFormat;

/**
 * Adds newlines to a string laid out in a {@link MultilineTextView}.
 * Each existing line is split at whitespace into lines of similar length.
 */
class MultilineTransformation implements TransformationMethod {

  /**
   * One shared instance serves every view. It keeps no per-view state.
   */
  static MultilineTransformation instance;

  private static final Joiner newlineMatcher = Joiner.on('\n');
  private static final Splitter newlineSplitter = Splitter.on('\n');

  public static MultilineTransformation getInstance() {
    if (instance == null) {
      instance = new MultilineTransformation();
    }
    return instance;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    // Blank text is returned as is.
    return !StringFormat.isEmptyOrWhitespace(source.toString())
        ? transformLines(source, (MultilineTextView) view)
        : source;
  }

  private CharSequence transformLines(CharSequence source, MultilineTextView view) {
    // Each existing line is wrapped on its own, then all pieces are rejoined with '\n', so the
    // original breaks survive.
    Iterable<String> lines = newlineSplitter.split(source);
    Iterable<Iterable<String>> nicelySplit = Iterables.transform(lines, chooseWrapper(view));
    return newlineMatcher.join(Iterables.concat(nicelySplit));
  }

  /**
   * Chooses the line-wrapping algorithm based on the parameters of the view.
   *
   * @param view whose length properties are used in word wrapping
   * @return the function that appropriately transforms lines
   */
  protected Function chooseWrapper(MultilineTextView view) {
    // The wrapper is built anew on each call, so the view's current line limit and width are used.
    // A limit of -1 means unlimited.
    int maxLines = readMaxLines(view);
    return view.hasWidthOrEms()
        ? new ViewWidthSplitter(view, maxLines, view.computeMinimumWidth())
        : new WordWrapper(maxLines);
  }

  /**
   * Reads the maximum number of lines from the view.
   *
   * @param view whose length properties are used in word wrapping
   * @return the maximum number of lines into which to split each line
   */
  private int readMaxLines(MultilineTextView view) {
    return view.getMaxLines();
  }

  /**
   * Focus does not affect the wrapping, so there is nothing to do.
   */
  @Override
  public void onFocusChanged(View view, CharSequence sourceText,
      boolean focused, int direction, Rect previouslyFocusedRect) {}
}
