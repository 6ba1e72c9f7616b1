package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio button of a DescriptiveRadioGroup: a checkable row that a tap checks but does not
 * uncheck.
 */
public class DescriptiveRadioButton extends CheckableContainer {
  public DescriptiveRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void toggle() {
    if (!isChecked()) {
      super.toggle();
    }
  }

  @Override
  public boolean performClick() {
    toggle();
    return super.performClick();
  }
}
