/*
 * Builds one Android Location from an event node at construction and hands out copies stamped with
 * the time the caller gives.
 */
package app.playback;

import android.location.Location;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A recorded location fix: provider, latitude and longitude (degrees), accuracy, bearing, speed. */
public class LocationEvent extends TrackEvent {
  private final Location location;

  public LocationEvent(Node event) {
    super(EventNodes.time(event));
    location = new Location(EventNodes.value(event, "provider"));
    // The fix keeps the event's recorded time, which is 0 when the event has no time attribute.
    location.setTime(getTime());
    location.setLatitude(EventNodes.number(event, "lat", 0));
    location.setLongitude(EventNodes.number(event, "lng", 0));
    // Accuracy, bearing and speed are set only when present, so a fix without them reports
    // hasAccuracy(), hasBearing() and hasSpeed() as false rather than 0.
    if (EventNodes.value(event, "accuracy") != null) {
      location.setAccuracy((float) EventNodes.number(event, "accuracy", 0));
    }
    if (EventNodes.value(event, "bearing") != null) {
      location.setBearing((float) EventNodes.number(event, "bearing", 0));
    }
    if (EventNodes.value(event, "speed") != null) {
      location.setSpeed((float) EventNodes.number(event, "speed", 0));
    }
  }

  /** A copy of the fix, stamped with the given time. */
  public Location getLocation(long now) {
    // The copy carries the new time, so the stored fix keeps its recorded time however often it is
    // replayed.
    Location l = new Location(location);
    l.setTime(now);
    return l;
  }

  public String getProvider() {
    return location.getProvider();
  }
}
