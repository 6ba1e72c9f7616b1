package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ActivityHost;

/**
 * Something that goes on only once the controller's terms are accepted. show() goes on at once when
 * they are; otherwise the controller shows its terms and the user's answer comes back as
 * onAccepted or onRejected. With no controller to ask, the task fails.
 */
public abstract class TermsAcceptanceTask {
  protected final FriendSectionController controller;

  protected TermsAcceptanceTask(FriendSectionController controller) {
    this.controller = controller;
  }

  public void show(ActivityHost host) {
    if (controller == null) {
      onFailed();
    } else if (!controller.canActivate()) {
      onAccepted();
    } else {
      controller.setPendingTask(this);
      controller.onActivate();
    }
  }

  public void onAccepted() {
  }

  public void onRejected() {
  }

  public void onFailed() {
  }
}
