package com.google.android.maps.driveabout.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line label (the road name) that is cut short rather than wrapped when too long. */
public class SqueezedLabelView extends TextView {
  public SqueezedLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine(true);
    setEllipsize(TextUtils.TruncateAt.END);
  }
}
