package debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import playback.LocationRecorder;
import util.AppUtils;

/**
 * The development builds' debug log: the event log the location recorder keeps, shown in the
 * activity's dump and exported to a track file that TrackFileEventSource can replay. Exists only
 * once the navigation service has set a recorder (development builds).
 */
public class DebugLogger {
  private static DebugLogger instance;

  private final LocationRecorder recorder;

  private DebugLogger(LocationRecorder recorder) {
    this.recorder = recorder;
  }

  public static synchronized void setLocationRecorder(LocationRecorder recorder) {
    instance = recorder == null ? null : new DebugLogger(recorder);
  }

  /** The logger, or null when no recorder was set. */
  public static synchronized DebugLogger getInstance() {
    return instance;
  }

  public String getDebugDump() {
    return recorder.getEventLog();
  }

  /** Writes the log to track/log_<time>.track under the app's external files; the file or null. */
  public File exportLogs() {
    File dir = recorder.getContext().getExternalFilesDir(null);
    if (dir == null) {
      return null;
    }
    File out = new File(new File(dir, "track"), "log_" + System.currentTimeMillis() + ".track");
    out.getParentFile().mkdirs();
    try {
      FileWriter w = new FileWriter(out);
      try {
        w.write(getDebugDump());
      } finally {
        w.close();
      }
      return out;
    } catch (IOException e) {
      AppUtils.error("DebugLogger: export failed", e);
      return null;
    }
  }
}
