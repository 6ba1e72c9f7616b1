/*
 * Parses a camera event node once, at construction, into fixed values. Each attribute is read from
 * the event element first and then from its first child element, and is 0 when neither has it.
 */
package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A recorded camera position (camera): latitude, longitude (degrees), zoom, tilt and bearing. */
public class CameraEvent extends TrackEvent {
  private final double lat;
  private final double lng;
  private final float zoom;
  private final float tilt;
  private final float bearing;

  public CameraEvent(Node event) {
    super(EventNodes.time(event));
    lat = EventNodes.number(event, "lat", 0);
    lng = EventNodes.number(event, "lng", 0);
    // Zoom, tilt and bearing are parsed as doubles and narrowed to float, so they keep only float
    // precision.
    zoom = (float) EventNodes.number(event, "zoom", 0);
    tilt = (float) EventNodes.number(event, "tilt", 0);
    bearing = (float) EventNodes.number(event, "bearing", 0);
  }

  public double getLatitude() {
    return lat;
  }

  public double getLongitude() {
    return lng;
  }

  public float getZoom() {
    return zoom;
  }

  public float getTilt() {
    return tilt;
  }

  public float getBearing() {
    return bearing;
  }
}
