/*
 * Wizard step that opens the invite dialog through the ActivityHost. It passes a listener that
 * later reads this step's host, controller and request type.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.wizard.ActivityHost;

import mapui.FriendMapHost;

/**
 * Wizard step that shows the invite dialog.
 * 
 */
public class FriendInviteStep extends FriendWizardStep {
  FriendMapHost host;
  final int requestType;

  public FriendInviteStep(FriendMapHost host, ActivityHost activityHost,
      AndroidSuggestListener suggestListener, FriendSectionController controller,
      int requestType) {
    super(activityHost, suggestListener, controller);
    this.host = host;
    this.requestType = requestType;
  }

  @Override
  public void run() {
    // The force flag is true only for request types 341 and 343; any other value opens the dialog
    // unforced.
    boolean force = requestType == 341
        || requestType == 343;
    activityHost.showInvite(force, new FriendInviteStepListener(this));
  }

}
