package com.google.googlenav;

import com.google.googlenav.common.util.ObjectDescriptor;
import geo.LatLng;

import java.util.List;

/** An item that a map layer shows: a point with an icon, sub-items and a payload. */
public interface LayerItem {

  int getType();

  LatLng getLocation();

  List getSubItems();

  byte getIconType();

  boolean isHighlighted();

  Object getPayload();

  /** The building floors of the item (indoor places), or null. */
  /** The item's own image (a route's badge), or null. */
  default graphics.Image getImage() {
    return null;
  }

  default List getFloors() {
    return null;
  }

  /** Its name and estimated size in bytes, for memory accounting. */
  ObjectDescriptor describe();
}
