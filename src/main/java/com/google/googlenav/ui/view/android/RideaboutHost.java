package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.google.android.maps.rideabout.view.RideaboutController;
import com.google.android.maps.rideabout.view.RideaboutView;
import com.google.googlenav.ui.view.NavigationUiHost;

/**
 * The rideabout (transit guidance) host: makes the guidance panel's view, is its controller, and
 * tells the transit navigation screen when a configuration change needs a new layout.
 */
public class RideaboutHost extends NavigationUiHost implements RideaboutController {
  private final Context context;
  private RideaboutView view;
  private Configuration configuration;
  private boolean inRideabout;

  public RideaboutHost(Context context) {
    this.context = context;
  }

  @Override
  public void refresh() {
    if (view != null) {
      view.update();
    }
  }

  /** Whether the configuration differs from the one last seen (the panel needs a new layout). */
  @Override
  public boolean onConfigurationChanged(Configuration configuration) {
    boolean changed = this.configuration == null || this.configuration.diff(configuration) != 0;
    this.configuration = new Configuration(configuration);
    return changed;
  }

  /** The panel runs nothing (no timers, no sensors) that the life cycle would stop or start. */
  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onDestroy() {
  }

  /** Guidance ends: the next screen starts it anew. */
  @Override
  public void release() {
    inRideabout = false;
    configuration = null;
  }

  /** The panel's view leaves the screen and is let go. */
  @Override
  public void detach() {
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    view = null;
  }

  /** The panel's view, made on first use; guidance runs from then on. */
  @Override
  public RideaboutView getRideaboutView() {
    if (view == null) {
      view = new RideaboutView(context);
    }
    inRideabout = true;
    return view;
  }

  @Override
  public RideaboutController getRideaboutController() {
    return this;
  }

  @Override
  public boolean isInRideabout() {
    return inRideabout;
  }

  @Override
  public int getViewWidth() {
    return view == null ? 0 : view.getWidth();
  }

  @Override
  public int getViewHeight() {
    return view == null ? 0 : view.getHeight();
  }
}
