package events;

import android.content.Context;
import android.util.Log;

import com.google.googlenav.common.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * The app's recent events, kept in memory (the newest MAX_EVENTS), and written out as an XML
 * event log when the app crashes.
 */
public final class EventLog {
  private static final int MAX_EVENTS = 500;
  private static EventLog instance;

  private final Context context;
  private final ArrayDeque<TrackEvent> events = new ArrayDeque<TrackEvent>();

  private EventLog(Context context) {
    this.context = context;
  }

  /** The app's event log, or null before the app has its configuration. */
  public static synchronized EventLog getInstance() {
    if (instance == null && Config.getInstance() != null) {
      instance = new EventLog(Config.getInstance().getContext());
    }
    return instance;
  }

  /** Appends the event to the app's event log, if there is one yet. */
  public static void record(TrackEvent event) {
    EventLog log = getInstance();
    if (log != null) {
      log.append(event);
    }
  }

  public static void post(TrackEvent event) {
    record(event);
  }

  public synchronized void append(TrackEvent event) {
    if (events.size() == MAX_EVENTS) {
      events.removeFirst();
    }
    events.addLast(event);
  }

  public Context getContext() {
    return context;
  }

  /** Writes the events as {@code <event-log><event time="ms">text</event>...</event-log>}. */
  public synchronized void writeTo(File file) throws IOException {
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<event-log>\n");
      for (TrackEvent event : events) {
        out.write("  <event time=\"" + event.getTime() + "\">" + escape(String.valueOf(event))
            + "</event>\n");
      }
      out.write("</event-log>\n");
    }
  }

  /** Hands a written log on: its path goes to the device log, and the events in it are dropped. */
  public synchronized void submit(File file) {
    if (file.exists()) {
      Log.i("EventLog", "Event log written to " + file.getPath());
      events.clear();
    }
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
