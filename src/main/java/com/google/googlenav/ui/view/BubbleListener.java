package com.google.googlenav.ui.view;

/** Told when the user taps the map's info bubble, with the card the bubble was shown for. */
public interface BubbleListener {
  void onBubbleTap(CardView card);
}
