package app.playback;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import events.TrackEvent;

/**
 * A recorded navigation to replay: its events in time order and the navigation URI it starts
 * with (the log's destination).
 */
public abstract class EventSource {
  protected final Context context;
  /** The navigation URI the replay starts with, or null. */
  protected String destination;

  protected EventSource(Context context) {
    this.context = context;
  }

  public abstract List getEvents();

  public abstract void addEvent(TrackEvent event);

  /** A log can be replayed when it names where the navigation goes. */
  public boolean isValid() {
    return destination != null;
  }

  public Uri getStartUri() {
    return destination == null ? null : Uri.parse(destination);
  }
}
