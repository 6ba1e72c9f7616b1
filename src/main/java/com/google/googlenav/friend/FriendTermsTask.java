package com.google.googlenav.friend;

/**
 * Runnable job to execute when we detect the user has not accepted the Terms.
 */
class FriendTermsTask implements Runnable {
  final FriendTermsController controller;

  FriendTermsTask(FriendTermsController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Hides progress, then builds and runs a fresh terms step.
    controller.activityHost.hideProgress();
    controller.createStep(controller.activityHost, controller.suggestListener, controller).run();
  }
}
