package com.google.googlenav;

import geo.LatLng;

/**
 * An item that a map layer shows at a position. Type 0 items are place records (FriendRecord).
 */
public interface MapItem {

  LatLng getLatLng();

  int getType();
}
