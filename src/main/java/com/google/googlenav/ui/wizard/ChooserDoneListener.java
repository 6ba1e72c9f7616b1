package com.google.googlenav.ui.wizard;

/**
 * Listens for done callbacks from the Request Wizard
 */
class ChooserDoneListener implements DoneListener {
  final ChooserStateCallback callback;


  ChooserDoneListener(ChooserStateCallback callback) {
    this.callback = callback;
  }

  /**
   * Assumes the chooser view is still the AddressListPage created in ChooserState.showView.
   */
  @Override public void onDone() {
    // Refresh the chooser list once the request step has closed.
    ((AddressListPage) callback.state.view).updateList(
        callback.state.controller.getFriendManager().getFriends());
  }
}
