/*
 * Turns a tap on a row of the friend options list into the matching FriendOptionsListener call,
 * passing along the dialog's current friend.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class FriendOptionsClickListener implements AdapterView.OnItemClickListener {

  final FriendOptionsDialog dialog;

  FriendOptionsClickListener(FriendOptionsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Positions follow the order in which FriendOptionsDialog.populateOptions adds rows; position
    // 3 exists only when that dialog adds its optional fourth row, and any other position does
    // nothing.
    switch (position) {
      case 0:
        dialog.optionsListener.onProfileClick(dialog.friend);
        break;
      case 1:
        dialog.optionsListener.onRemoveFriend(dialog.friend);
        break;
      case 2:
        dialog.optionsListener.onBlockFriend(dialog.friend);
        break;
      case 3:
        dialog.optionsListener.onShowOnMap(dialog.friend);
        break;
    }
  }
}
