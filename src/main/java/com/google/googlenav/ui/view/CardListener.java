package com.google.googlenav.ui.view;

/** The listener of a card's presses (see CardView.setCardListener). */
public interface CardListener extends TouchListener {
}
