package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The arrow of a row or page that points the way to a place, beside its DistanceView. */
public class HeadingView extends ImageView {

  public HeadingView(Context context) {
    super(context);
  }

  public HeadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
