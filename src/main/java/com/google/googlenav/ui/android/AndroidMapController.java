package com.google.googlenav.ui.android;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.MapController;

/**
 * The map controller on Android: the map of the screen's activity, drawn in the display view.
 */
public class AndroidMapController implements MapController {
  private final MapContext uiContext;
  private final DisplayView displayView;

  public AndroidMapController(MapContext uiContext, DisplayView displayView) {
    this.uiContext = uiContext;
    this.displayView = displayView;
  }

  /** The projection of the screen's map, under its camera at the time of each call. */
  public map.Projection getProjection() {
    return new map.Projection(
        MapsActivity.getMapsActivity(uiContext.getActivity()).getState().getMapController());
  }

  /** Asks the display to draw the map again. */
  public void invalidate() {
    displayView.invalidate();
  }
}
