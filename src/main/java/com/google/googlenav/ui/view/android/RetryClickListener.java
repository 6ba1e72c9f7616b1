package com.google.googlenav.ui.view.android;

import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchListener;

/** A map button: a button view of the screen whose presses go to its listener, with the button as the event. */
public class RetryClickListener extends CardView {

  public RetryClickListener(View button, TouchListener listener) {
    super(button, button.getParent() instanceof ViewGroup ? (ViewGroup) button.getParent() : null,
        false);
    setCardListener(listener);
  }

  /** The button's view. */
  public View getView() {
    return cardView;
  }
}
