/*
 * Logs each answer to the Google+ terms as event 91, "co" ("oa" positive, "or" negative, "oc"
 * neutral), then passes the same answer and checkbox state to the step's controller.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ConfirmCallback;

import eventlog.Logger;

/** The answer to the Google+ terms when opting in here: the step's controller takes it. */
class GooglePlusOptInListener implements ConfirmCallback {
  final GooglePlusTermsStep step;
  final String name;

  GooglePlusOptInListener(GooglePlusTermsStep step, String name) {
    this.step = step;
    this.name = name;
  }

  @Override
  public void onPositive(boolean checked) {
    Logger.log(91, "co", "oa");
    // In FriendSectionController, the positive answer stores acceptance under its setting key and
    // wakes any pending TermsAcceptanceTask.
    step.controller.onPositive(checked);
  }

  @Override
  public void onNegative(boolean checked) {
    Logger.log(91, "co", "or");
    step.controller.onNegative(checked);
  }

  @Override
  public void onNeutral(boolean checked) {
    Logger.log(91, "co", "oc");
    step.controller.onNeutral(checked);
  }
}
