package com.google.googlenav;

/**
 * Where a search entry in the history came from: a plain query (NONE), a place's details (DETAIL),
 * or a place shown on the map from the recent places (MAP).
 */
public enum SearchOrigin {
  NONE,
  DETAIL,
  MAP
}
