package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendDetail;

import java.util.List;

/**
 * Takes the check-in presenter's answers to the wizard's dialog: the nearby places as the list,
 * the user's settings into the chosen place's form, a done check-in to its end, a failure as the
 * retry prompt. Answers that come after the dialog is gone are dropped.
 */
class EmptyPlaceholder {
  final FriendCheckInWizard wizard;

  EmptyPlaceholder(FriendCheckInWizard wizard) {
    this.wizard = wizard;
  }

  void onPlaces(List places) {
    if (wizard.wizardView != null) {
      wizard.wizardView.setResults(places);
      wizard.wizardView.setFooterEnabled(true);
      wizard.wizardView.showListView();
      wizard.wizardView.hideOverlay();
    }
  }

  void onDetail(FriendDetail detail) {
    if (wizard.wizardView != null && wizard.selectedItem != null) {
      wizard.setSelectedFriend(wizard.selectedItem, detail);
    }
  }

  void onCheckedIn() {
    if (wizard.wizardView != null) {
      wizard.showFriendDialog();
    }
  }

  void onError(int action) {
    if (wizard.wizardView != null) {
      wizard.wizardView.showRetry(189);
    }
  }
}
