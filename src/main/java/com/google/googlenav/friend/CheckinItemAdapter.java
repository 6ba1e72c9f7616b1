package com.google.googlenav.friend;

/**
 * The check-ins section's controller: check-ins go through the Google+ terms
 * (FriendCheckInActions.onSubmit), so it is that terms controller.
 */
final class CheckinItemAdapter {
  private CheckinItemAdapter() {
  }

  static FriendSectionController getInstance() {
    return GooglePlusTermsController.getInstance();
  }
}
