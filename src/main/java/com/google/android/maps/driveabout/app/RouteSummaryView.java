/*
 * Shows a route's travel time above a button whose click handler callers supply. setRoute stores
 * the route and rewrites the time text, and getRoute returns whatever was last stored, null
 * included.
 */
package com.google.android.maps.driveabout.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import directions.RoadGraph;

/** The popup summing up the route: its travel time, and a button to see the whole route. */
public class RouteSummaryView extends LinearLayout {
  private final TextView time;
  private final Button overview;
  private RoadGraph route;

  public RouteSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    time = new TextView(context);
    overview = new Button(context);
    overview.setText(R.string.route_overview);
    addView(time);
    addView(overview);
  }

  public void setRoute(RoadGraph route) {
    this.route = route;
    // A null route blanks the text instead of reading its duration; otherwise the duration goes
    // through the shared DisplayFormatter.
    time.setText(route == null ? ""
        : DisplayFormatter.getInstance().formatDuration(route.getDuration(), true));
  }

  public RoadGraph getRoute() {
    return route;
  }

  public void setRouteOverviewButtonListener(View.OnClickListener listener) {
    overview.setOnClickListener(listener);
  }
}
