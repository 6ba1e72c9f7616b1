/*
 * Bridges list events from the wizard to the FriendManager. A change refreshes the friend list,
 * while refresh and close show and hide the map host's loading indicator.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ListChangeCallback;

import java.util.List;

class FriendListStateListener implements ListChangeCallback {
  final FriendManager friendManager;

  FriendListStateListener(FriendManager friendManager) {
    this.friendManager = friendManager;
  }

  @Override
  public void onListsChanged(List selectedFriends,
      List unselectedFriends) {
    // The refresh happens only when at least one friend is in either list; two empty lists trigger
    // nothing.
    if (selectedFriends.size() > 0 || unselectedFriends.size() > 0) {
      friendManager.friendList.refresh(null, 0L);
    }
  }

  @Override
  public void onRefresh() {
    friendManager.mapHost.showLoading();
  }

  @Override
  public void onClose() {
    friendManager.mapHost.hideLoading();
  }
}
