/*
 * A settings message built from the id sets that the invite wizard collects; after it executes,
 * the callback receives the friends that had a choice recorded.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;
import java.util.Vector;

import com.google.googlenav.common.LongSet;
import com.google.googlenav.friend.FriendSettingsMessage;

/**
 * Sends the changes chosen in the wizard and then hands the affected friends
 * to the callback.
 */
class FriendInviteTask extends FriendSettingsMessage {
  final FriendInviteWizard wizard;
  final ListSelectionCallback callback;
  final List selectedFriends;

  FriendInviteTask(FriendInviteWizard wizard,
      LongSet aliasesToAdd,
      Vector aliasesToRemove,
      Vector blockedAliases,
      LongSet whiteLists,
      LongSet removeLists,
      LongSet blackLists,
      LongSet allowedList,
      LongSet blockedList,
      ListSelectionCallback callback,
      List selectedFriends) {

    // The wizard passes null for removed aliases, blocked aliases, the allowed list and the
    // blocked list.
    super(aliasesToAdd,
          aliasesToRemove,
          blockedAliases,
          whiteLists,
          removeLists,
          blackLists,
          allowedList,
          blockedList);
    this.wizard = wizard;
    this.callback = callback;
    this.selectedFriends = selectedFriends;
  }

  @Override
  public void onExecute() {
    // The superclass runs first, so the callback sees the list only after the message's own work
    // is done.
    super.onExecute();
    callback.onChanged(selectedFriends);
  }
}
