/*
 * Refresh callback that clears the activity's loading view, then initializes services, starts the
 * navigation service with the launch intent, and resumes navigation.
 */
package com.google.android.maps.dalrorio.app;

class ActivityLoadListener implements Refreshable {
  final NavigationActivity activity;

  ActivityLoadListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void refresh() {
    // Drop the loading view
    activity.loadingView = null;
    activity.initServices();
    activity.startNavigationService(activity.getIntent());
    activity.resumeNavigation();
  }
}
