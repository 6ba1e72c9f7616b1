package com.google.android.maps.dalrorio.app;

/**
 * Shows the image view's current step again.
 */
class ImageRefreshTask implements Runnable {
  final NavigationImageView imageView;

  ImageRefreshTask(NavigationImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void run() {
    // Reads imageView.step when run, so it shows whatever step is current then.
    imageView.showStep(imageView.step, false);
  }
}
