/*
 * Runnable that DelayedVisibilityController.show posts; when it fires it calls applyHide(false),
 * taking the animated hide path and clearing the pending hide.
 */
package com.google.android.maps.dalrorio.app;

class DelayedHideRunnable implements Runnable {
  final DelayedVisibilityController controller;

  DelayedHideRunnable(DelayedVisibilityController delayedVisibilityController) {
    this.controller = delayedVisibilityController;
  }

  @Override
  public void run() {
    controller.applyHide(false);
  }
}
