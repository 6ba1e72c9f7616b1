package com.google.googlenav.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Hands a URI the map screen doesn't show itself to the activity that views it. */
public class IntentRouter {
  private final Activity activity;

  public IntentRouter(Activity activity) {
    this.activity = activity;
  }

  /** Opens a "google.streetview:" URI in the street view viewer. */
  public void openStreetView(String uri) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
  }

  /** Starts turn-by-turn navigation: this app's activity for the navigation URI. */
  public void startNavigation(String uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    intent.setPackage(activity.getPackageName());
    activity.startActivity(intent);
  }
}
