/*
 * Receives the user's choice from FriendOptionsDialog: onCancel on back, and one call per list
 * row, each given the dialog's friend.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.Friend;

/** Callback interface for options selection. */
public interface FriendOptionsListener {
  public void onCancel();

  public void onProfileClick(Friend friend);

  public void onRemoveFriend(Friend friend);

  public void onBlockFriend(Friend friend);

  public void onShowOnMap(Friend friend);
}
