/*
 * Builds a map card from an InfoCard. A static helper inflates the info_card layout and sets its
 * height before the superclass constructor receives the view. The card's title and text are then
 * bound, and the card is added to the container. Touching the card activates the given screen and
 * consumes the touch.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.android.ButtonContainer;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchListener;

import directions.InfoCard;

import listitem.ListItemBinder;

/**
 * An information card shown in the map's button container, full height or as high as its text;
 * a tap on it brings its screen to the front.
 */
public class InfoCardView extends CardView {

  public InfoCardView(ButtonContainer container, InfoCard card, final ParentScreen screen,
      boolean fullHeight) {
    // Inflation sits in a static helper because it must run inside the super call, before any
    // instance code can run.
    super(inflate(container, fullHeight), container, false);
    ListItemBinder.bind((TextView) cardView.findViewById(R.id.title), card.getTitle());
    ListItemBinder.bind((TextView) cardView.findViewById(R.id.subtitle), card.getText());
    container.addView(cardView);
    setCardListener(new TouchListener() {
      @Override
      public boolean onTouch(TouchEvent event) {
        screen.activate();
        return true;
      }
    });
  }

  private static View inflate(ViewGroup container, boolean fullHeight) {
    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.info_card, container, false);
    // The view is inflated against the container without being attached, so it gets layout params
    // of the container's type whose height can be set here: MATCH_PARENT fills the container, and
    // WRAP_CONTENT fits the text.
    view.getLayoutParams().height =
        fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    return view;
  }
}
