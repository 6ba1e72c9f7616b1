package com.google.googlenav.settings;

import com.google.android.apps.maps.R;

/**
 * The action that a place bubble's button offers: the layer action it sends (bubbles log them as
 * 610, 604, 16, 600) and its button icons.
 */
public enum PlaceAction {
  GET_DIRECTION(610),
  DRIVING_NAVIGATION(604),
  CALL(16),
  STREET_VIEW(600);

  private final int actionId;

  PlaceAction(int actionId) {
    this.actionId = actionId;
  }

  /** The action sent to the layer when the button is pressed. */
  public int getActionId() {
    return actionId;
  }

  public int getEnabledIcon() {
    return R.drawable.bubble_action;
  }

  public int getDisabledIcon() {
    return R.drawable.bubble_action_disabled;
  }
}
