/*
 * Caches the label and icon views of one contact row, which ContactItem.bind fills after
 * createHolder finds them.
 */
package com.google.googlenav.ui.wizard;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class ContactItemHolder implements ListItemHolder {

  TextView label;
  ImageView icon;
  final ContactItem item;

  ContactItemHolder(ContactItem contactItem) {
    this.item = contactItem;
  }
}
