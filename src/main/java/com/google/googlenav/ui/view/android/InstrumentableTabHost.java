package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/** The tab host of the tabbed place page (layout place_view_tabs). */
public class InstrumentableTabHost extends TabHost {
  public InstrumentableTabHost(Context context) {
    super(context);
  }

  public InstrumentableTabHost(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
