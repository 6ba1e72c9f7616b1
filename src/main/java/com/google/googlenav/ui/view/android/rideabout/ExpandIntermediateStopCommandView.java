package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The collapsed intermediate stops of a ride in a schematic: expanding shows their rows and hides
 * this command.
 */
public class ExpandIntermediateStopCommandView extends LinearLayout implements ExpandCommand {
  private final List<? extends View> rows;

  public ExpandIntermediateStopCommandView(Context context, List<? extends View> rows) {
    super(context);
    this.rows = rows;
  }

  @Override
  public void expand() {
    for (View row : rows) {
      row.setVisibility(View.VISIBLE);
    }
    setVisibility(View.GONE);
  }
}
