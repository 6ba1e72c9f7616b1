// Stand-in for the action button of the maker's social widgets library (not available): a plain
// Button, which the layouts that name it inflate.
package com.google.android.apps.plusone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ActionButton extends Button {
  public ActionButton(Context context) {
    super(context);
  }

  public ActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
