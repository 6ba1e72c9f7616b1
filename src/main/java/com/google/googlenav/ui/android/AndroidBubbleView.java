package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The info bubble view of the map screen's layout (id 2131755087), used when the map is not the vector map. */
public class AndroidBubbleView extends FrameLayout {

  public AndroidBubbleView(Context context) {
    super(context);
  }

  public AndroidBubbleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
