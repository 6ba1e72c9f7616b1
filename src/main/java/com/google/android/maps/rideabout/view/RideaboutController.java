package com.google.android.maps.rideabout.view;

/**
 * The controller of the transit guidance ("rideabout") panel that NavigationUiHost holds; the
 * transit navigation screen attaches it to its menu.
 */
public interface RideaboutController {
}
