// Stand-in for the map renderer: the line of one route on the navigation map (the selected one
// or an alternative), drawn normally or as the overview line. It keeps its route and style.
package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.ScaleMapper;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

import directions.RoadGraph;

public class RoutePolylineOverlay extends ShowPlaceholderRunnable {
  private final RoadGraph route;
  private ScaleMapper type = ScaleMapper.POLYLINE;
  private boolean hideAlternatives;

  public RoutePolylineOverlay(Resources resources, RoadGraph route) {
    this.route = route;
  }

  public RoadGraph getRoute() {
    return route;
  }

  public void setOverlayType(ScaleMapper type) {
    this.type = type;
    requestRefresh();
  }

  @Override
  public ScaleMapper getRenderType() {
    return type;
  }

  /** Alternative routes (index above 0) are not drawn while this is set. */
  public void setHideAlternatives(boolean hide) {
    hideAlternatives = hide;
    requestRefresh();
  }

  public boolean isHidden() {
    return hideAlternatives && route.getIndex() > 0;
  }
}
