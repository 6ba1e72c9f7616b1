package mapevents;

import geo.LatLng;

/** A tap on the map at a place, offered to the map engine before the map's own overlays. */
public class MapTapEvent {
  private final LatLng latLng;

  public MapTapEvent(LatLng latLng) {
    this.latLng = latLng;
  }

  /** Where the map was tapped. */
  public LatLng getLatLng() {
    return latLng;
  }
}
