/*
 * Finishes binding the activity to the navigation service. Unless a stop was requested or the
 * activity is paused, it stores the service, builds the navigation layout the first time, attaches
 * the activity and applies the chime flag from the launching intent. On disconnect the stored
 * service is cleared to null.
 */
package com.google.android.maps.dalrorio.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.ViewGroup;

class NavigationServiceConnection implements ServiceConnection {
  final NavigationActivity activity;

  NavigationServiceConnection(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder service) {
    // A stop requested before binding finished takes priority over setup. A paused activity gets
    // neither teardown nor setup.
    if (activity.stopRequested) {
      activity.stopNavigation();
    } else if (!activity.paused) {
      activity.navigationService = ((NavigationBinder) service).getService();

      // Set up the views if there is no navigation view yet.
      if (activity.navigationView == null) {
        activity.setContentView(R.layout.navui);
        activity.mapContainer = (ViewGroup) activity.findViewById(R.id.navmap_container);
        // Index 0 places the map view before the container's other children, so they draw over it.
        activity.mapContainer.addView(activity.mapView, 0);
        activity.rootContainer = (ViewGroup)activity.findViewById(R.id.nav_root);
        activity.setUpNavigationView();
      }

      activity.navigationService.attachActivity();

      // Setup the navigation service
      boolean chimeBeforeSpeech = false;
      // Without extras, or without the key, chiming stays off.
      if (activity.getIntent().getExtras() != null) {
        chimeBeforeSpeech = activity.getIntent().getExtras().getBoolean(
          "CHIME_BEFORE_SPEECH", false);
      }
      activity.navigationService.setChimeBeforeSpeech(chimeBeforeSpeech);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName className) {
    activity.navigationService = null;
  }
}
