/*
 * Route options panel inflated from route_options. Three selectable rows show alternative routes,
 * and one unselectable summary row shows a single route or its distance and duration. setRoutes
 * chooses which rows are visible, and setSummary builds its icon from the route that setRoutes
 * last selected, so setRoutes must run first.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.apps.maps.R;
import com.google.android.maps.dalrorio.app.TimeFormatter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import directions.RoadGraph;

/**
 * The route selection panel.
 *
 */
public class RouteSelectorView extends LinearLayout {

  TimeFormatter routeIconFactory;
  RouteSelectionListener listener;
  private RoadGraph selectedRoute;
  /**
   * Travel mode whose icon the summary row shows. It starts at 0, so a first setSummary with mode
   * 0 sets no icon.
   */
  private int selectedMode;
  private RouteOptionRow summaryView;
  private final RouteOptionRow[] itemViews = new RouteOptionRow[3];
  private RoadGraph[] routes;
  
  public RouteSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }
  
  public RouteSelectorView(Context context) {
    super(context);
    initLayout(context);
  }
  
  private void initLayout(Context context) {
    this.routeIconFactory = TimeFormatter.getInstance();
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.route_options, this, true);

    itemViews[0] = new RouteOptionRow(this, 
        findViewById(R.id.routeOptionRow1), false);
    itemViews[1] = new RouteOptionRow(this, 
        findViewById(R.id.routeOptionRow2), false);
    itemViews[2] = new RouteOptionRow(this, 
        findViewById(R.id.routeOptionRow3), false);
    summaryView = new RouteOptionRow(this, 
        findViewById(R.id.routeSummaryRow), true);
    summaryView.setSelectable(false);
  }
  
  public void setListener(RouteSelectionListener listener) {
    this.listener = listener;
  }
  
  public void setSummary(int travelMode, int distance, int duration) {
    if (travelMode != selectedMode) {
      selectedMode = travelMode;
      summaryView.setIcon(selectedRoute.createIcon(getContext(),
          travelMode, 
          distance).getDrawable());
    }
    // Distance is marked approximate according to the selected route; duration is always passed
    // with false.
    summaryView.setValue(distance, selectedRoute.isApproximate());
    summaryView.setValue(duration, false);
    summaryView.setVisibility(View.VISIBLE);
  }
  
  public void setRoutes(RoadGraph currentRoute, RoadGraph[] routes) {
    // Rows are rebuilt only when the current route object or the contents of the array change.
    // Arrays.equals compares elements with equals, and a null array equals only null.
    if (selectedRoute != currentRoute || 
        !Arrays.equals(this.routes, routes)) {
      selectedRoute = currentRoute;
      this.routes = routes;
      // With two or more routes, up to three rows show and only the row holding currentRoute
      // itself is selected; routes beyond the third get no row. Rows two and three are hidden
      // first, so with two routes the third stays hidden. With one route or none, only the summary
      // row shows currentRoute.
      if (routes.length > 1) {
        itemViews[1].setVisibility(View.GONE);
        itemViews[2].setVisibility(View.GONE);
        for (int i = 0; i < Math.min(3, routes.length); i++) {
          itemViews[i].setVisibility(View.VISIBLE);
          itemViews[i].setRoute(routes[i]);
          itemViews[i].setSelected(currentRoute == routes[i]);
        }
        summaryView.setVisibility(View.GONE);
      } else {
        for (int i = 0; i < 3; i++) {
          itemViews[i].setVisibility(View.GONE);
        }
        summaryView.setRoute(currentRoute);
        summaryView.setVisibility(View.VISIBLE);
      }
    }
  }

}
