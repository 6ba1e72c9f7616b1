// Stand-in for the map renderer: the arrow drawn on the route at the next turn; a tap on it goes
// to its tap listener (tap()).
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

import directions.RoadGraph;
import directions.RouteStep;

public class TurnArrowOverlay extends ShowPlaceholderRunnable {
  private RoadGraph route;
  private RouteStep step;
  private OverlayTapListener tapListener;

  public TurnArrowOverlay(RoadGraph route, RouteStep step) {
    setStep(route, step);
  }

  public void setStep(RoadGraph route, RouteStep step) {
    this.route = route;
    this.step = step;
    requestRefresh();
  }

  public RouteStep getStep() {
    return step;
  }

  public void setTapListener(OverlayTapListener listener) {
    tapListener = listener;
  }

  public void tap() {
    if (tapListener != null) {
      tapListener.onTap();
    }
  }
}
