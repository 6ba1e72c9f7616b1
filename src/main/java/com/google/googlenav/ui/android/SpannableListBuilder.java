/*
 * Collects a sequence of views, turning each run of appended text into its own TextView. Text
 * accumulates in one SpannableStringBuilder and is flushed into a new TextView whenever a view is
 * added or the list is read.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class SpannableListBuilder {
  
  private final ArrayList views = Lists.newArrayList();
  private final Context context;
  private final SpannableStringBuilder builder = new SpannableStringBuilder();
  
  public SpannableListBuilder(final Context context) {
    this.context = context;
  }
  
  public SpannableListBuilder appendText(final CharSequence source) {
    builder.append(source);
    return this;
  }
  
  public SpannableListBuilder addView(final View view) {
    // Flushing first keeps the pending text ahead of the added view in the list.
    flushText();
    views.add(view);
    return this;
  }
  
  public List getViews() {
    // Returns the builder's own list; a second call with no new text adds nothing.
    flushText();
    return views;
  }
  
  private void flushText() {
    // An empty builder produces no TextView.
    if (builder.length() != 0) {
      TextView textView = new TextView(context);
      textView.setText(builder);
      views.add(textView);
      builder.clear();
    }
  }
  
  /**
   * Counts only the pending text, which lets callers compute span offsets before the next flush.
   */
  public int length() {
    return builder.length();
  }
  
  /**
   * The start and end offsets index into the pending text only, not into views already flushed.
   */
  public void setSpan(Object span, int start, int end, int flags) {
    builder.setSpan(span, start, end, flags);    
  }
}
