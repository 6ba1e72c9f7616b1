package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.android.maps.rideabout.view.RideaboutController;
import com.google.android.maps.rideabout.view.RideaboutView;
import com.google.googlenav.ui.ParentScreen;

/**
 * The rideabout (transit guidance) panel of the screen: the view and controller that the
 * navigation host makes, shown and hidden for the screen that listens to it.
 */
public class MenuController {
  private static MenuController instance;

  private ParentScreen listener;
  private RideaboutController controller;
  private RideaboutView view;

  public static MenuController getInstance() {
    if (instance == null) {
      instance = new MenuController();
    }
    return instance;
  }

  /** The screen the panel acts for (its actions go to it). */
  public void setListener(ParentScreen listener) {
    this.listener = listener;
  }

  public void attachController(RideaboutController controller) {
    this.controller = controller;
  }

  public void attachView(RideaboutView view) {
    this.view = view;
  }

  public void show() {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  public void requestLayout() {
    if (view != null) {
      view.requestLayout();
    }
  }

  /** Back to the top of the panel. */
  public void resetScroll() {
    if (view != null) {
      view.scrollTo(0, 0);
    }
  }

  /** The screen pauses: the panel acts for no screen until the next setListener. */
  public void pause() {
    listener = null;
  }

  /** The screen is done with the panel: it hides and lets go of the host's view and controller. */
  public void release() {
    hide();
    listener = null;
    controller = null;
    view = null;
  }
}
