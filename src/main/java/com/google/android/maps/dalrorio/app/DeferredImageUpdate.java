package com.google.android.maps.dalrorio.app;

import directions.RouteStep;

/**
 * Shows the given route step on the image view.
 */
class DeferredImageUpdate implements Runnable {
  final NavigationImageView imageView;
  final RouteStep update;

  DeferredImageUpdate(NavigationImageView imageView, RouteStep update) {
    this.imageView = imageView;
    this.update = update;
  }

  @Override
  public void run() {
    // The step is fixed when this object is built, not read when it runs.
    imageView.showStep(update, false);
  }
}
