/*
 * Keeps the provider attribute from the event element or its detail element, or null when neither
 * has one.
 */
package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** The data networks were turned off (networksdisabled). */
public class SpeedSource extends TrackEvent {
  private final String provider;

  public SpeedSource(Node event) {
    super(EventNodes.time(event));
    provider = EventNodes.value(event, "provider");
  }

  public String getProvider() {
    return provider;
  }
}
