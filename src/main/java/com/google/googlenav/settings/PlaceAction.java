package com.google.googlenav.settings;

/** The action that a place bubble's button offers. */
public enum PlaceAction {
  GET_DIRECTION,
  DRIVING_NAVIGATION,
  CALL,
  STREET_VIEW
}
