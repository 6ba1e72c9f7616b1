package com.google.android.maps.driveabout.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** An item of the navigation screen's menu panel: an icon beside its text. */
public class NavigationMenuItem extends TextView {
  public NavigationMenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setIcon(int resId) {
    setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
  }
}
