package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The header rows over the map (inflated from the activity layout), one shown at a time; the
 * listener learns which row is shown now.
 */
public class HeaderContainer extends ViewFlipper {
  private OnIndexChangedListener listener;

  public HeaderContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnIndexChangedListener(OnIndexChangedListener listener) {
    this.listener = listener;
  }

  /** The number of header rows. */
  public int getCount() {
    return getChildCount();
  }

  @Override
  public void setDisplayedChild(int whichChild) {
    super.setDisplayedChild(whichChild);
    if (listener != null) {
      listener.onIndexChanged(getDisplayedChild());
    }
  }
}
