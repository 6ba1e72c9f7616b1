/*
 * Reacts to the outcome of the invite dialog. Success pushes the step's request type into the map
 * host, marks the host as loading and refreshes the controllers. Failure cancels the step's
 * controller through LoginHelper. Both outcomes log an event.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.PendingState;

import eventlog.Logger;
import login.LoginHelper;

/**
 * Listener for completion of the invite dialog.
 * 
 */
public final class FriendInviteStepListener implements PendingState {
  final FriendInviteStep step;

  public FriendInviteStepListener(FriendInviteStep step) {
    this.step = step;
  }

  @Override
  public void onSuccess() {
    step.host.setRequestType(step.requestType);
    step.host.setLoading(true);
    step.controller.refresh();
    FriendSectionController checkinAdapter = CheckinItemAdapter.getInstance();
    // The checkin adapter is refreshed as well, but not when it is the step's own controller, so
    // that controller is never refreshed twice.
    if (step.controller != checkinAdapter) {
      checkinAdapter.refresh();
    }
    Logger.log(61, "a", "oi");
  }

  @Override
  public void onFailure() {
    LoginHelper.getInstance().cancel(step.controller);
    Logger.log(61, "a", "roi");
  }
}
