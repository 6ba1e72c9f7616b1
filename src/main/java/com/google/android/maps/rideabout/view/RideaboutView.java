package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.FriendDataSource;

import model.ListModel;

/**
 * The transit guidance ("rideabout") panel that NavigationUiHost holds; the transit navigation
 * screen attaches it to its menu. It shows the stop the screen has selected (the first while none
 * is) and the stop after it, by the names the route's steps give them.
 */
public class RideaboutView extends FrameLayout {
  private final TextView stop;
  private final TextView next;
  private FriendDataSource stops;

  public RideaboutView(Context context) {
    super(context);
    LinearLayout lines = new LinearLayout(context);
    lines.setOrientation(LinearLayout.VERTICAL);
    stop = new TextView(context);
    stop.setTextAppearance(context, android.R.style.TextAppearance_Large);
    next = new TextView(context);
    lines.addView(stop);
    lines.addView(next);
    addView(lines);
    setBackgroundColor(0xf0ffffff);
  }

  /** The stops the panel guides along (the screen's list). */
  public void setStops(FriendDataSource stops) {
    this.stops = stops;
    update();
  }

  /** Shows the selected stop and the next one again. */
  public void update() {
    int at = stops == null ? -1 : Math.max(stops.getSelectedIndex(), 0);
    stop.setText(nameOf(at));
    next.setText(nameOf(at < 0 ? -1 : at + 1));
  }

  private String nameOf(int index) {
    Object item = index >= 0 && index < stops.size() ? stops.getItem(index) : null;
    return item instanceof ListModel.Stop && ((ListModel.Stop) item).getName() != null
        ? ((ListModel.Stop) item).getName() : "";
  }
}
