package com.google.googlenav.ui.view.android;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * Holds the views of an item with two icons and two text labels.
 */
class ImageTextViewHolder  implements ListItemHolder {
  /**
   * Plain holder with no behavior; whoever builds the row assigns these views.
   */
  TextView titleView;
  TextView subtitleView;
  ImageView leftIcon;
  ImageView rightIcon;
}
