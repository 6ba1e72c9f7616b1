package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A GPS status change (gpsstatus): the status value. */
public class GpsStatusEvent extends TrackEvent {
  private final int status;

  public GpsStatusEvent(Node event) {
    super(EventNodes.time(event));
    status = (int) EventNodes.number(event, "status", 0);
  }

  public int getStatus() {
    return status;
  }
}
