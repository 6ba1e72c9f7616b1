/*
 * Holds one ChoiceDialog row: its container, icon, label and the divider below it.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class ItemViewHolder implements ListItemHolder {
  ViewGroup container;
  ImageView icon;
  TextView label;
  View divider;
}
