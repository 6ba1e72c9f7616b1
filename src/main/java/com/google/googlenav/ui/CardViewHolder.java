package com.google.googlenav.ui;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

/** The holder of a card row (CardViewBinder): its title and subtitle views. */
public class CardViewHolder implements ListItemHolder {
  private final TextView titleView;
  private final TextView subtitleView;

  public CardViewHolder(TextView titleView, TextView subtitleView) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getSubtitleView() {
    return subtitleView;
  }
}
