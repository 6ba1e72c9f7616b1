/*
 * Holds a location provider's status change, either parsed from an event node or built directly
 * from its time, provider, status and extras.
 */
package app.playback;

import android.os.Bundle;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A location provider's status changed (locationstatuschanged): provider, status, extras. */
public class PendingState extends TrackEvent {
  private final String provider;
  private final int status;
  private final Bundle extras;

  public PendingState(Node event) {
    // A parsed event gets status 0 when the attribute is absent and always has null extras.
    this(EventNodes.time(event), EventNodes.value(event, "provider"),
        (int) EventNodes.number(event, "status", 0), null);
  }

  public PendingState(long time, String provider, int status, Bundle extras) {
    super(time);
    this.provider = provider;
    this.status = status;
    this.extras = extras;
  }

  public String getProvider() {
    return provider;
  }

  public int getStatus() {
    return status;
  }

  public Bundle getExtras() {
    return extras;
  }
}
