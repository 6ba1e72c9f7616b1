/*
 * Handles a tap on a host's phone row, which exists only when calling is supported, by asking the
 * list dialog's context to call that phone.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import places.FriendHost;

class DetailClickListener implements View.OnClickListener {

  final ListDialog dialog;
  final FriendHost item;

  DetailClickListener(ListDialog listDialog, FriendHost item) {
    dialog = listDialog;
    this.item = item;
  }

  public void onClick(View v) {
    dialog.context.call(item.getPhone());
  }

}
