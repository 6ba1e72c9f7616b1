package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchListener;

/** Binds a bubble's button: a click on it sends the button's action to the handler. */
public final class BubbleButtons {
  private BubbleButtons() {
  }

  public static void bind(BubbleButton button, final TouchListener handler, final TouchEvent action) {
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handler.onTouch(action);
      }
    });
  }
}
