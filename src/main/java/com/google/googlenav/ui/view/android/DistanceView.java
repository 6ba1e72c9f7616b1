package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of a row or page that shows the distance to a place (ids distance, distance_text). */
public class DistanceView extends TextView {

  public DistanceView(Context context) {
    super(context);
  }

  public DistanceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
