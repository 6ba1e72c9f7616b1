package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** The navigation target of a log that names no destination element (target): its URI. */
public class ReloadPlacesTask extends TrackEvent {
  private final String url;

  public ReloadPlacesTask(Node event) {
    super(EventNodes.time(event));
    url = EventNodes.value(event, "uri");
  }

  public String getUrl() {
    return url;
  }
}
