/*
 * Maps each friend-option callback to a choice code recorded by the invite wizard. A profile click
 * records 0, remove records 1, block records 2 and show on map records 3. Cancel steps back one
 * friend instead of recording anything.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.view.dialog.FriendOptionsListener;

class FriendInviteListener implements FriendOptionsListener {
  final FriendInviteWizard wizard;

  FriendInviteListener(FriendInviteWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onBlockFriend(Friend friend) {
     wizard.recordChoice(friend, 2);
  }

  @Override
  public void onShowOnMap(Friend friend) {
    wizard.recordChoice(friend, 3);
  }

  @Override
  public void onRemoveFriend(Friend friend) {
    wizard.recordChoice(friend, 1);
  }

  @Override
  public void onProfileClick(Friend friend) {
    wizard.recordChoice(friend, 0);
  }

  @Override
  public void onCancel() {
    wizard.goBack();
  }

}
