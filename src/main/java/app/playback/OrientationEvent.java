package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A compass reading (orientation): the heading in degrees. */
public class OrientationEvent extends TrackEvent {
  private final float orientation;

  public OrientationEvent(Node event) {
    super(EventNodes.time(event));
    orientation = (float) EventNodes.number(event, "orientation", 0);
  }

  public float getOrientation() {
    return orientation;
  }
}
