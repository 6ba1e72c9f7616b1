/*
 * Shows a non-selectable list row whose single title view holds the text, styled as centered and
 * given centered gravity at bind time.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;

/**
 *
 * An item with centered text.
 */
public class CenteredTextItem extends TextItem {

  private final CharSequence text2;

  public CenteredTextItem(CharSequence text) {
    // Passes empty body text, timestamp 0 and no action, so only the superclass bookkeeping uses
    // these values.
    super(text, "", 0, null);
    // Keeps its own copy styled with the centered label style, because the inherited title is
    // styled as a title and is private.
    text2 = MapContext.applyStyle(text, LabelStyle.CENTERED);
  }

  @Override
  public int getLayoutId() {
    return R.layout.centered_text_item;
  }

  @Override
  public ListItemHolder createViewHolder(View rowView) {
    TwoTextViewHolder holder = new TwoTextViewHolder();
    holder.titleView = (TextView) rowView.findViewById(R.id.title);
    return holder;
  }

  @Override
  public int getViewType() {
    // Uses a view type distinct from TextItem's 0 because its row layout differs.
    return 3;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    TwoTextViewHolder h = (TwoTextViewHolder) holder;
    h.titleView.setText(text2);
    h.titleView.setGravity(Gravity.CENTER);
  }
}
