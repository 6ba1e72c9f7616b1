/*
 * Keeps the name of the provider that was turned on, read from the event element or its detail
 * element, or null.
 */
package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A location provider was turned on. */
public class LocationEnabledEvent extends TrackEvent {
  private final String provider;

  public LocationEnabledEvent(Node event) {
    super(EventNodes.time(event));
    provider = EventNodes.value(event, "provider");
  }

  public String getProvider() {
    return provider;
  }
}
