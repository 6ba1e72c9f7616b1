/*
 * Base for a friends-section step that shows itself when run; each subclass is built from the
 * activity host, the suggest listener and the FriendSectionController passed to that controller's
 * createStep.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.wizard.ActivityHost;

/** A step of a friends section (terms, invite): run() shows it. */
public abstract class FriendWizardStep implements Runnable {
  protected final ActivityHost activityHost;
  protected final AndroidSuggestListener suggestListener;
  final FriendSectionController controller;

  protected FriendWizardStep(ActivityHost activityHost, AndroidSuggestListener suggestListener,
      FriendSectionController controller) {
    this.activityHost = activityHost;
    this.suggestListener = suggestListener;
    this.controller = controller;
  }
}
