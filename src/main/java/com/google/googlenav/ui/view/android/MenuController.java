package com.google.googlenav.ui.view.android;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

  /** The screen the panel acts for (its actions go to it); the panel guides along its stops. */
  public void setListener(ParentScreen listener) {
    this.listener = listener;
    if (view != null && listener instanceof app.ui.controls.BaseLayerScreen) {
      view.setStops(((app.ui.controls.BaseLayerScreen) listener).getItems());
    }
  }

  public void attachController(RideaboutController controller) {
    this.controller = controller;
  }

  /**
   * The panel's view goes on the screen, at the bottom; the map above ends where the panel begins
   * (the compass keeps the panel's height as its bottom margin).
   */
  public void attachView(RideaboutView view) {
    this.view = view;
    if (view.getParent() == null && view.getContext() instanceof android.app.Activity) {
      ((ViewGroup) ((android.app.Activity) view.getContext()).findViewById(android.R.id.content))
          .addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
      view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or,
            int ob) {
          fitMap((View) v.getParent(), v, b - t);
        }
      });
    }
  }

  /** The other views of the screen end the given height above its bottom. */
  private static void fitMap(View screen, View panel, int height) {
    for (int i = 0; screen instanceof ViewGroup && i < ((ViewGroup) screen).getChildCount(); i++) {
      View child = ((ViewGroup) screen).getChildAt(i);
      if (child != panel && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
          && ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin != height) {
        ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin = height;
        child.requestLayout();
      }
    }
  }

  public void show() {
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (view != null) {
      view.setVisibility(View.GONE);
      fitMap((View) view.getParent(), view, 0);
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
