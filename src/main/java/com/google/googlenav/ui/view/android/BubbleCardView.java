package com.google.googlenav.ui.view.android;

import android.view.ViewGroup;

import com.google.googlenav.ui.android.AndroidBubbleView;
import com.google.googlenav.ui.view.CardView;

/** The card of the info bubble of the map when it is not the vector map. */
public class BubbleCardView extends CardView {

  public BubbleCardView(ViewGroup container, AndroidBubbleView bubble) {
    super(bubble, container, false);
  }
}
