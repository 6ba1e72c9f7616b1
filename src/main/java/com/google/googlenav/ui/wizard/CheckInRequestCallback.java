/*
 * Reacts to the outcome of a terms-acceptance prompt shown before a check-in is submitted. On
 * acceptance it submits the check-in through the wizard, or shows the prompt again if the terms
 * still read as unaccepted. On rejection or failure it shows a long toast, stops the wifi scan and
 * cancels through the wizard listener.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.Strings;
import com.google.googlenav.friend.FriendSectionController;
import com.google.googlenav.friend.GooglePlusTermsController;
import com.google.googlenav.friend.TermsAcceptanceTask;
import com.google.googlenav.ui.MapContext;

class CheckInRequestCallback extends TermsAcceptanceTask {
  final FriendCheckInActions callbacks;

  CheckInRequestCallback(FriendCheckInActions callbacks, FriendSectionController controller) {
    super(controller);
    this.callbacks = callbacks;
  }

  @Override public void onAccepted() {
    super.onAccepted();
    // The superclass handling runs first, so the accepted state is read again here; if it is still
    // false the same prompt is shown instead of submitting.
    if (!GooglePlusTermsController.isTermsAccepted()) {
      show(callbacks.wizard.activity);
      return;
    }

    callbacks.wizard.submitCheckIn();
  }

  @Override public void onRejected() {
    super.onRejected();
    Toast.makeText(MapContext.getContext(),
        Strings.get(171),
        Toast.LENGTH_LONG).show();
    // The scan started by selectFriend is stopped before the wizard listener is told to cancel.
    callbacks.wizard.stopWifiScan();
    callbacks.wizard.listener.onCancel();
  }

  @Override public void onFailed() {
    super.onFailed();
    Toast.makeText(MapContext.getContext(),
        Strings.get(171),
        Toast.LENGTH_LONG).show();
    callbacks.wizard.stopWifiScan();
    callbacks.wizard.listener.onCancel();
  }
}
