package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The transit guidance ("rideabout") panel that NavigationUiHost holds; the transit navigation
 * screen attaches it to its menu.
 */
public class RideaboutView extends FrameLayout {
  public RideaboutView(Context context) {
    super(context);
  }
}
