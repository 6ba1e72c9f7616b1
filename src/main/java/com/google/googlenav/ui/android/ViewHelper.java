package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchListener;

/** Attaches a touch listener to a view: a click on the view is a touch with the given event. */
public final class ViewHelper {
  private ViewHelper() {
  }

  public static void attach(View view, final TouchListener listener, final TouchEvent event) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onTouch(event);
      }
    });
  }
}
