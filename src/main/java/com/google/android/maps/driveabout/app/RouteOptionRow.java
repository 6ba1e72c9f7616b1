package com.google.android.maps.driveabout.app;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import directions.RoadGraph;

/**
 * One row of the route selector (a layout row: an icon, then a text): a route on offer with its
 * travel time, or the summary of the one route. A selectable row tells the selector's listener
 * when it is tapped.
 */
class RouteOptionRow implements View.OnClickListener {
  private final RouteSelectorView owner;
  private final View view;
  private final ImageView icon;
  private final TextView value;
  private RoadGraph route;
  private boolean selectable = true;

  RouteOptionRow(RouteSelectorView owner, View view, boolean summary) {
    this.owner = owner;
    this.view = view;
    this.icon = (ImageView) ((ViewGroup) view).getChildAt(0);
    this.value = (TextView) ((ViewGroup) view).getChildAt(1);
    view.setOnClickListener(this);
  }

  void setSelectable(boolean selectable) {
    this.selectable = selectable;
    view.setClickable(selectable);
  }

  void setIcon(Drawable drawable) {
    icon.setImageDrawable(drawable);
  }

  /** A number for the row (a distance or a duration), marked when approximate. */
  void setValue(int number, boolean approximate) {
    value.setText((approximate ? "~" : "") + number);
  }

  void setVisibility(int visibility) {
    view.setVisibility(visibility);
  }

  void setRoute(RoadGraph route) {
    this.route = route;
    value.setText(DisplayFormatter.getInstance().formatDuration(route.getDuration(), true));
  }

  void setSelected(boolean selected) {
    view.setSelected(selected);
    view.setBackgroundColor(selected ? Color.rgb(0xbb, 0xde, 0xfb) : Color.TRANSPARENT);
  }

  @Override
  public void onClick(View v) {
    if (selectable && route != null && owner.listener != null) {
      owner.listener.onRouteSelected(route);
    }
  }
}
