/*
 * Tracks an optional view to redraw and reports a width and height, taken from that view's
 * measured size when one is set and from the default display otherwise.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import display.Invalidatable;

/**
 * Holds the view to invalidate and reports its size, falling back to the
 * display size while no view is set.
 */
public class DisplayView implements Invalidatable{

  private View view;
  private Context context;

  public DisplayView(Context context) {
    this.context = context;
  }

  @Override
  public void invalidate() {
    if (view != null) {
      // postInvalidate queues the redraw through the view's message loop, so invalidate can be
      // called off the UI thread; with no view set it does nothing.
      view.postInvalidate();
    }
  }

  public int getHeight() {
    // A set view reports 0 until it has been through a measure pass, not the display height.
    return view == null ? getDisplayMetrics().heightPixels : view.getMeasuredHeight();
  }

  public int getWidth() {
    return view == null ? getDisplayMetrics().widthPixels : view.getMeasuredWidth();
  }

  private DisplayMetrics getDisplayMetrics() {
    // A new DisplayMetrics is filled on each call, so the fallback follows the current display
    // rather than a cached size.
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
        .getMetrics(displayMetrics);
    return displayMetrics;
  }

  public void setView(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }

}
