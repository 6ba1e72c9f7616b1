package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;

import route.TransitRoute;
import schematic.LineData;
import transit.StopKey;

/**
 * The schematic under a transit route's page (a LineSchematicView): the start row with the route's
 * walking directions (WalkingDirectionsView), a row per stop between, and the end row.
 */
public class DirectionsLineSchematicView extends LineSchematicView {
  /** The line between the stops (the route's data gives no line colors). */
  private static final int LINE_COLOR = 0xff3366cc;

  private final ParentScreen screen;
  private final WalkingDirectionsView walkingView;

  public DirectionsLineSchematicView(Context context, TransitRoute route, LineData data,
      ParentScreen screen, LabelStyle style, boolean expanded) {
    super(context);
    this.screen = screen;
    int last = data.getStopCount() - 1;
    walkingView = last < 0 ? null : new WalkingDirectionsView(context, route, 0);
    for (int i = 0; i <= last; i++) {
      LinearLayout content = new LinearLayout(context);
      content.setOrientation(LinearLayout.VERTICAL);
      TextView stop = new TextView(context);
      stop.setText(MapContext.format(DisplayLine.create(data.getStop(i), style)));
      content.addView(stop);
      if (i == 0) {
        content.addView(walkingView);
        addWalkRow(i, content, new StopKey(i));
      } else if (i < last) {
        addDirectionsStationRow(data.isRideFrom(i) ? SegmentType.TRANSIT : SegmentType.WALK, i,
            false, LINE_COLOR, LINE_COLOR, null, content,
            new StopKey(i));
      } else {
        addEndRow(i, content, new StopKey(i));
      }
    }
    if (expanded && walkingView != null) {
      walkingView.expand();
    }
  }

  /** The walking directions of the route's start, or null without stops. */
  public WalkingDirectionsView getWalkingView() {
    return walkingView;
  }

  /** Pixels above the first stop's row. */
  public int getTopOffset() {
    return getContentTop();
  }
}
