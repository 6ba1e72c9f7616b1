/*
 * List row that shows one piece of text and can optionally be clicked. createHolder wraps the row
 * view in a TextListItemHolder, and bind writes the text and applies or clears the click handler
 * on that same view.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.TextView;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.TouchscreenButtons;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

class TextListItem implements ListItem {

  final CharSequence text;
  final View.OnClickListener clickListener;

  TextListItem(CharSequence text, View.OnClickListener clickListener) {
    this.text = text;
    this.clickListener = clickListener;
  }

  TextListItem(CharSequence text) {
    this.text = text;
    this.clickListener = null;
  }

  @Override
  public int getLayoutId() {
    return 2130968944;
  }

  @Override
  public boolean isEnabled() {
    // Every text row reports itself as enabled, including rows without a click listener.
    return true;
  }

  @Override
  public int getViewType() {
    return 1;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    TextListItemHolder holder = new TextListItemHolder(this);
    // This assumes the inflated row layout is itself a TextView.
    holder.textView = (TextView) view;
    return holder;
  }

  @Override
  public void bind(ParentScreen screen, ListItemHolder uncastHolder){
    TextListItemHolder holder = (TextListItemHolder) uncastHolder;
    holder.textView.setText(text);
    // Without a listener, bind clears any click handler left from an earlier bind.
    if (clickListener != null) {
      // A row with a listener gets its click handling through TouchscreenButtons.
      TouchscreenButtons.setClickListener(holder.textView, clickListener);
    } else {
      holder.textView.setOnClickListener(null);
      holder.textView.setClickable(false);
    }
  }
}
