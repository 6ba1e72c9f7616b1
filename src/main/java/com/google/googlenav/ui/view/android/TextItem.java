/*
 * Shows a selectable row with a styled title over styled body text. The constructor styles both
 * once and passes the timestamp, an id derived from the title and the action to HistoryGroup.
 * createViewHolder finds the two text views, and bindViewHolder copies the prepared text into
 * them.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.ViewAction;

/**
 *
 * A list item showing a title and a text.
 */
public class TextItem  extends HistoryGroup  {

  private final CharSequence title;
  private final CharSequence text;

  public TextItem(CharSequence title, CharSequence text,
      long timestamp, ViewAction action) {
    // The id is the hash of the title before styling, so two items with equal titles get equal
    // ids.
    super(timestamp, title.hashCode(), action);
    // Styling is applied once here, not on every bind.
    this.title = MapContext.applyStyle(title, LabelStyle.TITLE);
    this.text = MapContext.applyStyle(text, LabelStyle.BODY);
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_item;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getViewType() {
    // View type 0 marks the title-and-text layout.
    return 0;
  }

  @Override
  public ListItemHolder createViewHolder(View rowView) {
    TwoTextViewHolder holder = new TwoTextViewHolder();
    holder.titleView = (TextView) rowView.findViewById(R.id.title);
    // The body text goes into the view with id label.
    holder.subtitleView = (TextView) rowView.findViewById(R.id.label);
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    TwoTextViewHolder h = (TwoTextViewHolder) holder;
    h.titleView.setText(title);
    h.subtitleView.setText(text);
  }
}
