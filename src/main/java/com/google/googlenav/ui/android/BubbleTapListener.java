package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.googlenav.ui.view.BubbleListener;
import com.google.googlenav.ui.view.CardView;

/**
 * Passes a tap on the map's info bubble to the bubble's listener, with the card shown for it.
 */
class BubbleTapListener implements com.google.android.maps.dalrorio.vector.BubbleTapListener {
  private final BubbleListener listener;
  private final CardView card;

  BubbleTapListener(AndroidVectorView owner, BubbleListener listener, CardView card) {
    this.listener = listener;
    this.card = card;
  }

  @Override
  public void onBubbleTap(VectorOverlayItem bubble) {
    if (listener != null) {
      listener.onBubbleTap(card);
    }
  }
}
