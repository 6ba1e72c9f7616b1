package com.google.googlenav.ui.view.android;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * Holds the two views of the item of two text fields.
 */
class TwoTextViewHolder implements ListItemHolder {
  /**
   * Either field may stay unset when an item uses only one line.
   */
  TextView titleView;
  TextView subtitleView;
}
