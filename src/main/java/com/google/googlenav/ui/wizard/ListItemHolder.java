/*
 * Holds a row's title view together with the screen that owns the list.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import com.google.googlenav.ui.ParentScreen;

class ListItemHolder implements app.ui.list.ListItemHolder {
  final ParentScreen owner;
  TextView titleView;

  ListItemHolder(ParentScreen owner) {
    this.owner = owner;
  }
}
