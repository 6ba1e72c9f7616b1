package playback;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a navigation session receives (location fixes of each provider and the navigation
 * intents) as an event log in the format TrackFileEventSource replays. Development builds only.
 */
public class LocationRecorder {
  private final Context context;
  private final List<String> events = new ArrayList<String>();
  private String destination;

  private final LocationListener listener = location -> record(location);

  public LocationRecorder(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public LocationListener getListener() {
    return listener;
  }

  public synchronized void record(Location l) {
    StringBuilder b = new StringBuilder("<event><location provider=\"").append(escape(l.getProvider()))
        .append("\" time=\"").append(l.getTime())
        .append("\" lat=\"").append(l.getLatitude())
        .append("\" lng=\"").append(l.getLongitude()).append('"');
    if (l.hasAccuracy()) {
      b.append(" accuracy=\"").append(l.getAccuracy()).append('"');
    }
    if (l.hasBearing()) {
      b.append(" bearing=\"").append(l.getBearing()).append('"');
    }
    if (l.hasSpeed()) {
      b.append(" speed=\"").append(l.getSpeed()).append('"');
    }
    events.add(b.append("/></event>").toString());
  }

  /** The latest navigation intent becomes the log's destination. */
  public synchronized void record(ReplayIntentEvent event) {
    destination = event.toXml();
  }

  /** The recorded log as an event-log document. */
  public synchronized String getEventLog() {
    StringBuilder b = new StringBuilder("<event-log>\n");
    if (destination != null) {
      b.append(destination).append('\n');
    }
    for (String e : events) {
      b.append(e).append('\n');
    }
    return b.append("</event-log>\n").toString();
  }

  static String escape(String s) {
    if (s == null) {
      return "";
    }
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
