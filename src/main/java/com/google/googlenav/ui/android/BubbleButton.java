/*
 * An ImageView used as a bubble button that also remembers its click listener, so callers can read
 * back whatever was set through setOnClickListener.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Base class for borderless bubble buttons.
 */
public class BubbleButton extends ImageView {
  private View.OnClickListener clickListener;

  public BubbleButton(Context context) {
    super(context);
  }

  public BubbleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BubbleButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    super.setOnClickListener(listener);
    // Kept so getClickListener can return it; passing null clears it here as well as in the view.
    this.clickListener = listener;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

}
