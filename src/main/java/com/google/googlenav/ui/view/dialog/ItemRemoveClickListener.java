/*
 * Click listener bound to one SavedItem; when its view is clicked it reports that item to the
 * SavedItemList's listener through onRemove.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.SavedItem;

class ItemRemoveClickListener implements View.OnClickListener {
  final SavedItemList owner;
  final SavedItem item;

  ItemRemoveClickListener(SavedItemList owner2, SavedItem item2) {
    owner = owner2;
    item = item2;
  }

  @Override
  public void onClick(View view) {
    owner.listener.onRemove(item);
  }
}
