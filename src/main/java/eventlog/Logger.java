package eventlog;

import android.util.Log;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import proto.EventProtos;

/**
 * The app's event log. Each event (an id and two strings, built by EventFactory) is added to one
 * log proto that logStore keeps in memory until an upload (UploadTask) sends it. An instance
 * stands for one upload, named by its session id.
 */
public class Logger {
  /** The log: 1 the session id of the upload (attachHeader), 2 the events in logged order. */
  public static final ProtoBufType LOG_TYPE = new ProtoBufType()
      .addElement(0x213, 1, null)
      .addElement(0x41B, 2, EventProtos.eventType);

  private static final int SESSION_ID = 1;
  private static final int EVENTS = 2;

  /** The oldest events are dropped past this many, so an app that never uploads stays small. */
  private static final int MAX_EVENTS = 1000;

  /** When set, events are dropped and uploads send nothing. */
  public static volatile boolean disabled;

  /** Holds the log between uploads; read and written under the Logger class lock. */
  static final LogStore logStore = new LogStore() {
    private ProtoBuf buffer;

    public ProtoBuf getBuffer() {
      return buffer;
    }

    public void setBuffer(ProtoBuf pb) {
      buffer = pb;
    }

    public void clear() {
      buffer = null;
    }
  };

  /** The request type of an upload: one log proto holding the batch of events. */
  public static final int UPLOAD_TYPE = 148;

  private static long lastSessionId;

  public final long sessionId;
  private boolean finished;

  public Logger(long sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * Called by the upload when it is over: the events the log holds go to the server as one
   * request and the log starts empty again.
   */
  public void finish() {
    ProtoBuf batch;
    synchronized (Logger.class) {
      finished = true;
      batch = logStore.getBuffer();
      logStore.clear();
    }
    if (batch != null && batch.getCount(EVENTS) > 0) {
      AsyncTasks.TaskDispatcher.getInstance().addRequest(
          new UploadRequest(attachHeader(batch, sessionId)));
    }
  }

  /** Sends a log to the server; the answer carries nothing. */
  static class UploadRequest extends AsyncTasks.BaseRequest {
    private final ProtoBuf log;

    UploadRequest(ProtoBuf log) {
      this.log = log;
    }

    @Override
    public int getRequestType() {
      return UPLOAD_TYPE;
    }

    @Override
    public void writeRequestData(DataOutput out) throws IOException {
      log.outputWithSizeTo((OutputStream) out);
    }
  }

  public boolean isFinished() {
    return finished;
  }

  public static void log(int id, String s1, String s2) {
    record(EventFactory.newEvent(id, s1, s2));
  }

  public static void log(int id, String s1, String s2, long timeMillis) {
    record(EventFactory.newEventAt(id, s1, s2, timeMillis));
  }

  public static void log(int id, String s1) {
    log(id, s1, null);
  }

  public static void logEvent(int id, String s1, String s2) {
    log(id, s1, s2);
  }

  /** A debug message, not an event: it goes to the Android log. */
  public static void log(String tag, String message) {
    Log.d(tag, message);
  }

  private static synchronized void record(ProtoBuf event) {
    if (disabled) {
      return;
    }
    ProtoBuf buffer = logStore.getBuffer();
    if (buffer == null) {
      buffer = new ProtoBuf(LOG_TYPE);
      logStore.setBuffer(buffer);
    }
    buffer.addProtoBuf(EVENTS, event);
    if (buffer.getCount(EVENTS) > MAX_EVENTS) {
      buffer.remove(EVENTS, 0);
    }
  }

  /** Starts an upload of the events logged so far, under a new session id. */
  public static void flush() {
    long sessionId;
    synchronized (Logger.class) {
      sessionId = Math.max(System.currentTimeMillis(), lastSessionId + 1);
      lastSessionId = sessionId;
    }
    new UploadTask(new Logger(sessionId), 0, null, true, true, false, null).start();
  }

  /** True when the log holds events to upload. */
  public static synchronized boolean isReady() {
    ProtoBuf buffer = logStore.getBuffer();
    return buffer != null && buffer.getCount(EVENTS) > 0;
  }

  /** Marks the log with the session id of the upload that sends it; returns the same log. */
  public static ProtoBuf attachHeader(ProtoBuf log, long sessionId) {
    log.setLong(SESSION_ID, sessionId);
    return log;
  }

  /**
   * Joins "key=value" params for an event string, separated by "|" as in the strings callers
   * build by hand; null params are left out. {"a=s", null, "i=3"} gives "a=s|i=3".
   */
  public static String joinParams(String[] params) {
    StringBuilder sb = new StringBuilder();
    String separator = "";
    for (String param : params) {
      if (param != null) {
        sb.append(separator).append(param);
        separator = "|";
      }
    }
    return sb.toString();
  }

  public static String formatParams(String[] params) {
    return joinParams(params);
  }

  public static String join(String[] params) {
    return joinParams(params);
  }

  public static String encodeParams(String[] params) {
    return joinParams(params);
  }

  public static String format(String[] params) {
    return joinParams(params);
  }

  public static String formatFields(String[] params) {
    return joinParams(params);
  }
}
