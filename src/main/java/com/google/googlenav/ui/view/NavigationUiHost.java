/*
 * Abstract host for the navigation UI, with one static shared instance read through getInstance.
 * Subclasses handle refresh, configuration changes and lifecycle calls, and expose the
 * RideaboutView, its RideaboutController and the view size.
 */
package com.google.googlenav.ui.view;

import android.content.res.Configuration;

import com.google.android.maps.rideabout.view.RideaboutController;
import com.google.android.maps.rideabout.view.RideaboutView;

public abstract class NavigationUiHost {

  /**
   * Null until setInstance is called; each setInstance call replaces the earlier host.
   */
  private static NavigationUiHost instance;

  public static void setInstance(NavigationUiHost host) {
    instance = host;
  }

  public static NavigationUiHost getInstance() {
    return instance;
  }

  public abstract void refresh();

  public abstract boolean onConfigurationChanged(Configuration configuration);

  public abstract void onPause();

  public abstract void onResume();

  public abstract void onStop();

  public abstract void onDestroy();

  public abstract void release();

  public abstract void detach();

  public abstract RideaboutView getRideaboutView();

  public abstract RideaboutController getRideaboutController();

  public abstract boolean isInRideabout();

  public abstract int getViewWidth();

  public abstract int getViewHeight();

}
