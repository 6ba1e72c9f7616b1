/*
 * Click listener bound to one SavedItem; when its view is clicked it reports that item to the
 * SavedItemList's listener through onOpen.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.SavedItem;

class ItemOpenClickListener implements View.OnClickListener {
  final SavedItemList owner;
  final SavedItem item;

  ItemOpenClickListener(SavedItemList owner2, SavedItem item2) {
    owner = owner2;
    item = item2;
  }

  @Override
  public void onClick(View view) {
    owner.listener.onOpen(item);
  }
}
