/*
 * Terms-acceptance step used when share is checked but the sharing terms are not yet accepted. On
 * acceptance it moves on to the share confirmation dialog with the given callback. On rejection or
 * failure it unchecks the share box in the view.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendSectionController;
import com.google.googlenav.friend.TermsAcceptanceTask;

class ContactRequestTask extends TermsAcceptanceTask {
  final FriendCheckInActions callbacks;
  final ConfirmCallback listener;
  ContactRequestTask(FriendCheckInActions parent, FriendSectionController controller,
      ConfirmCallback listener) {
    super(controller);
    this.callbacks = parent;
    this.listener = listener;
  }

  @Override public void onAccepted() {
    super.onAccepted();
    callbacks.showSpeedbumpDialog(listener);
  }

  @Override public void onRejected() {
    super.onRejected();
    callbacks.wizard.wizardView.setShareChecked(false);
  }

  @Override public void onFailed() {
    super.onFailed();
    callbacks.wizard.wizardView.setShareChecked(false);
  }
}
