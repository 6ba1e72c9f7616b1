/*
 * Holds a ProtoListItem row's title and subtitle TextViews, filled by that item, plus the item
 * itself.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * ViewHolder for ProtoListItem
 */
class ProtoListItemViewHolder implements ListItemHolder {
  public TextView titleView;
  public TextView subtitleView;

  final ProtoListItem owner;

  ProtoListItemViewHolder(ProtoListItem owner) {
    this.owner = owner;
  }
}
