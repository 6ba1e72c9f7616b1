package com.google.googlenav.ui.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.ui.ScreenRegion;

/**
 * A card or button shown on the map screen: a view inside a container, shown, hidden and removed
 * through this handle. A press on the card goes to its listener with the card as the event, so a
 * listener serving several cards tells them apart by identity.
 */
public class CardView implements TouchEvent {
  protected final View cardView;
  protected final View rootView;
  protected final ViewGroup container;
  private TouchListener cardListener;

  /**
   * @param transferTouches whether touches the card does not take pass on to the views under it;
   *     otherwise the card takes every touch on it
   */
  public CardView(View view, ViewGroup container, boolean transferTouches) {
    this.cardView = view;
    this.rootView = view;
    this.container = container;
    if (view != null && !transferTouches) {
      view.setClickable(true);
    }
  }

  /**
   * The map view as a card in the container over it (the screen's buttons): the map view takes
   * the touches that reach it, and the container, which takes none of its own, lets them through.
   */
  public CardView(ViewGroup container, com.google.googlenav.ui.android.BaseAndroidView view,
      boolean transferTouches) {
    this((View) view, container, transferTouches);
  }

  public View getCardView() {
    return cardView;
  }

  /** Sends presses and long presses on the card to listener. */
  public void setCardListener(TouchListener listener) {
    cardListener = listener;
    if (cardView == null) {
      return;
    }
    cardView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cardListener.onPress(CardView.this);
      }
    });
    cardView.setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return cardListener.onLongPress(CardView.this);
      }
    });
  }

  public void show() {
    setVisible(true);
  }

  public void hide() {
    setVisible(false);
  }

  public void setVisible(boolean visible) {
    if (cardView != null) {
      cardView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /** Places the card offset from its place in the layout of the parent region. */
  public void layout(Point offset, ScreenRegion parent) {
    if (cardView != null) {
      cardView.setTranslationX(offset.x);
      cardView.setTranslationY(offset.y);
    }
  }

  /** Hides the card for good: it stops taking presses. */
  public void remove() {
    hide();
    setCardListener(null);
  }

  public void dismiss() {
    remove();
  }
}
