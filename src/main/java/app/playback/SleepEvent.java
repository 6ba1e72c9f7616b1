package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A pause in the replay (sleep): how long, in milliseconds. */
public class SleepEvent extends TrackEvent {
  private final long duration;

  public SleepEvent(Node event) {
    super(EventNodes.time(event));
    duration = (long) EventNodes.number(event, "duration", 0);
  }

  public long getDuration() {
    return duration;
  }
}
