package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A layout that can be checked as a whole; a change of its checked state is told to its
 * listener.
 */
public class CheckableContainer extends LinearLayout implements Checkable {
  private boolean checked;
  private EmptyHistorySection checkedChangeListener;

  public CheckableContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void setOnCheckedChangeListener(EmptyHistorySection listener) {
    checkedChangeListener = listener;
  }

  @Override
  public void setChecked(boolean checked) {
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
      if (checkedChangeListener != null) {
        checkedChangeListener.onCheckedChanged(this, checked);
      }
    }
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }
}
