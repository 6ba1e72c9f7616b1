package com.google.googlenav;

import geo.LatLng;

/**
 * Which travel modes the directions service offers at a place. The server stand-in routes every
 * mode over its roads, so every mode is offered wherever there is a point.
 */
public class HistoryService {
  /** Whether the mode is offered at the point; exact asks for the point itself, not its area. */
  public boolean isAvailable(int mode, LatLng point, boolean exact) {
    return point != null;
  }
}
