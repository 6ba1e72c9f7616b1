/*
 * Holds a TextListItem's row TextView, which createHolder sets, together with the item that
 * created the holder.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

class TextListItemHolder implements ListItemHolder {

  TextView textView;
  final TextListItem item;

  TextListItemHolder(TextListItem item) {
    this.item = item;
  }
}
