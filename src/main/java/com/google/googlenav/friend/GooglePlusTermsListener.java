/*
 * Handles the answer to the Google+ terms dialog. A positive answer opens the market page for the
 * Google+ app. Each of the three buttons logs its own event code and then cancels the step's
 * controller through LoginHelper, so the flow ends whichever answer is given.
 */
package com.google.googlenav.friend;

import android.content.Intent;
import android.net.Uri;

import com.google.googlenav.android.AndroidLauncher;
import com.google.googlenav.ui.wizard.ConfirmCallback;

import eventlog.Logger;
import login.LoginHelper;

class GooglePlusTermsListener implements ConfirmCallback {
  final GooglePlusTermsStep step;

  GooglePlusTermsListener(GooglePlusTermsStep step) {
    this.step = step;
  }

  @Override
  public void onPositive(boolean isOnlyButton) {
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(
        Uri.parse("market://details?id=com.google.android.apps.plus"));
    // The intent is started through the AndroidLauncher singleton before the event is logged and
    // the flow is cancelled.
    AndroidLauncher.getInstance().startActivity(intent);
    Logger.log(91, "co", "oa");
    LoginHelper.getInstance().cancel(step.controller);
  }
  @Override
  public void onNeutral(boolean isOnlyButton) {
    Logger.log(91, "co", "oc");
    LoginHelper.getInstance().cancel(step.controller);
  }
  @Override
  public void onNegative(boolean isOnlyButton) {
    Logger.log(91, "co", "or");
    LoginHelper.getInstance().cancel(step.controller);
  }
}
