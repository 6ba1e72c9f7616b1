/*
 * Runnable whose run method only calls dispatch on the navigation controller it was given at
 * construction.
 */
package com.google.android.maps.dalrorio.app;

class DeferredRunnable implements Runnable {
  final CheckinPreferences preferences;
  final NavigationController target;

  DeferredRunnable(CheckinPreferences preferences, NavigationController target) {
    this.preferences = preferences;
    this.target = target;
  }

  @Override
  public void run() {
    target.dispatch();
  }
}
