/*
 * Handles a tap on a host's link row by passing that host's link to the list dialog's context to
 * open.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import places.FriendHost;

class LinkClickListener implements View.OnClickListener {

  final ListDialog dialog;
  final FriendHost item;

  LinkClickListener(ListDialog listDialog, FriendHost item) {
    dialog = listDialog;
    this.item = item;
  }

  public void onClick(View v) {
    dialog.context.open(item.getLink());
  }
}
