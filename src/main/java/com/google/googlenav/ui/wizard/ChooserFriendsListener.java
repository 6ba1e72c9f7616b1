package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.ContactDetailsCallback;

/**
 * Listens for changes in friends for the Chooser.
 */
class ChooserFriendsListener implements ContactDetailsCallback {
  final ChooserState state;


  /**
   * Installed on the friend manager each time ChooserState shows its view.
   */
  ChooserFriendsListener(ChooserState state) {
    this.state = state;
  }

  @Override public void onFriendsChanged() {
    // The view may already be gone when the change arrives.
    if (state.view != null) {
      ((AddressListPage) state.view).showNextPage();
      ((AddressListPage) state.view).updateList(
          state.controller.getFriendManager().getFriends());
    }
  }
}
