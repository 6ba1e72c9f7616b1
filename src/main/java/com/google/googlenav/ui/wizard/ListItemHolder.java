package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import listui.ViewHolder;

class ListItemHolder implements ViewHolder {
  final ItemOwner owner;
  /**
   * titleView starts null; the constructor records only the owner.
   */
  TextView titleView;

  ListItemHolder(ItemOwner owner) {
    this.owner = owner;
  }
}
