package com.google.googlenav.ui.android;

import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.ui.view.CardView;

/** A {@link CardView} with an explicit position in a {@link PlaceCardLayout}. */
public class IndexedCard extends CardView {
  
  /**
   * Fixed at construction. PlaceCardLayout uses 0 to 3 to tell its rows apart.
   */
  private final int cardIndex;
  
  public IndexedCard(View view, ViewGroup container, boolean transferTouches, int cardIndex) {
    super(view, container, transferTouches);
    this.cardIndex = cardIndex;
  }
  
  /**
   * The index this card was created with.
   */
  public int getCardIndex() {
    return cardIndex;
  }
  
}
