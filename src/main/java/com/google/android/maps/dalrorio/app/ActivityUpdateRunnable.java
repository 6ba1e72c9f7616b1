/*
 * Runnable that calls the navigation activity's post-startup task each time it runs.
 */
package com.google.android.maps.dalrorio.app;

class ActivityUpdateRunnable implements Runnable {
  final NavigationActivity activity;

  ActivityUpdateRunnable(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.postStartupTask();
  }
}
