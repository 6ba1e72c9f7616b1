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

/**
 * The schematic under a transit route's page: its stops top to bottom, one row each.
 */
public class DirectionsLineSchematicView extends LinearLayout {
  private final ParentScreen screen;

  public DirectionsLineSchematicView(Context context, TransitRoute route, LineData data,
      ParentScreen screen, LabelStyle style, boolean expanded) {
    super(context);
    this.screen = screen;
    setOrientation(VERTICAL);
    for (int i = 0; i < data.getStopCount(); i++) {
      TextView stop = new TextView(context);
      stop.setText(MapContext.format(DisplayLine.create(data.getStop(i), style)));
      addView(stop);
    }
  }

  /** Pixels above the first stop's row. */
  public int getTopOffset() {
    return getPaddingTop();
  }
}
