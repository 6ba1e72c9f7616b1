package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchListener;

/**
 * The "loading more" row at the end of a result list. When it comes into view (the list attaches
 * it), it tells its viewport listener, which loads the next results.
 */
public class LoadingFooterView extends LinearLayout {
  private TouchListener viewportListener;
  private TouchEvent event;

  public LoadingFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Sets who is told, with event, when the footer comes into view; null stops it. */
  public void setViewportListener(TouchListener listener, TouchEvent event) {
    this.viewportListener = listener;
    this.event = event;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (viewportListener != null) {
      viewportListener.onTouch(event);
    }
  }
}
