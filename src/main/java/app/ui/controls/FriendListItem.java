/*
 * Adapts one Friend at a given list position in an EmptyHistorySection to the MapItem interface.
 * Location, name and location context come from the friend, screen coordinates are projected
 * through the section's map view, and the item's identity combines the section's layer id with the
 * position.
 */
package app.ui.controls;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.MapItem;
import geo.LocationContext;
import geo.LatLng;
import mapframework.ZoomLevel;

class FriendListItem implements MapItem {

  final EmptyHistorySection owner;
  final Friend friend;
  final int index;

  FriendListItem(EmptyHistorySection p, int friendIndex, Friend friendRecord) {
    owner = p;
    this.index = friendIndex;
    this.friend = friendRecord;
  }

  public int getCompositeId() {
    // Puts the layer id in the high 16 bits and the index in the low bits; for example, layer 2
    // and index 5 give 0x20005. The index must stay below 65536 for the two parts to stay
    // distinct.
    int value = owner.layerInfo.getId();
    return (value << 16) | index;
  }

  public LatLng getLocation() {
    return friend.getLocation();
  }

  public LatLng getLatLng() {
    return getLocation();
  }

  /** Not a place record (type 0): the friends layer's type. */
  public int getType() {
    return owner.getLayerType();
  }

  public int getRank() {
    return index;
  }

  public int getIndex() {
    return index;
  }

  public int getX() {
    return friend.getScreenX(owner.mapView.getProjection());
  }

  public int getY() {
    return friend.getScreenY(
        owner.mapView.getProjection());
  }

  public LocationContext getLocationContext() {
    return friend.getLocationContext();
  }

  public String getName() {
    return friend.getName();
  }

  public boolean isSelectable() {
    return true;
  }

  public boolean isEnabled() {
    return true;
  }

  public int getLayer(ZoomLevel zoom) {
    return 2;
  }
}
