package R;

import android.os.Debug;

import com.google.googlenav.common.ThreadUtil;

import eventlog.DebugLog;
import events.EventLog;
import events.ExceptionLogEvent;
import events.TextLogEvent;
import util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A generic Thread that performs its work in execute() and reports any
 * crash to the application-based crash recording.
 */
public abstract class CrashReportingThread extends Thread {

  /** Scratch buffer that is released when a crash is logged to free some memory. */
  private static byte[] scratchBuffer = new byte[16384];
  
  /**
   * Default constructor.  If this used, the name assigned to this Thread
   * will be unhelpful to identify the thread when debugging.
   */
  public CrashReportingThread() {
    // Nothing to do
  }
  
  /**
   * Constructor that assigns a name to the Thread.
   * 
   * @param name possibly-unique name to associate with the thread
   */
  public CrashReportingThread(String name) {
    super(name);
  }
  
  /** 
   * Performs the work of the Thread. 
   */
  public abstract void execute();
  
  /** @see Runnable#run() */
  public final void run() {
    // run is final so all work goes through runSafely. Subclasses put their work in execute().
    runSafely();
  }
  
  /**
   * Perform the actual work of the thread, reporting any RuntimeExceptions
   * or Errors so they can be logged.
   */
  private void runSafely() {
    // Errors and RuntimeExceptions are reported under the thread name, then rethrown so the thread
    // still terminates with them.
    try {
      execute();
    } catch (Error e) {
      reportCrash(getName(),
          e
      );
      throw e;
    } catch (RuntimeException e) {
      reportCrash(getName(),
          e
      );
      throw e;
    }
  }
  
  /**
   * Reports a crash to the logging infrastructure, including the crashing
   * entity and details of the crash.
   * 
   * @param source when the crash occurred
   * @param e cause of the crash
   */
  static void reportCrash(String source,
      Throwable e) {
    // Always logged. The crash file is written only when debug checks are enabled.
    DebugLog.log("DA:CRASH:" + source,
        e
    );
    if (ThreadUtil.isDebugEnabled()) {
      writeCrashLog(source,
          e
      );
    }
  }
  
  /**
   * Constructs an event log entry describing the crash and flushes
   * the crash information to disk.
   * 
   * @param source when the crash occurred
   * @param e cause of the crash
   */
  private static void writeCrashLog(String source,
      Throwable e) {
    // Getting rid of the scratch buffer gives some room when constructing the crash log.
    scratchBuffer = null;
    // Without an event log instance nothing is written or submitted. The scratch buffer is
    // released either way.
    EventLog eventlog = EventLog.getInstance();
    if (eventlog != null) {
      appendMemoryInfo(eventlog);
      eventlog.append(new TextLogEvent("Thread",
          "Crashing due to unhandled exception or error on: " + source
      ));
      eventlog.append(new ExceptionLogEvent(e));
      
      // Write the log to a file.
      String timestamp = 
          new SimpleDateFormat("yyyy-MM-dd_kk.mm.ss").format(new Date());
      // The crash log and any heap dump share one timestamp, so the files of a single crash can be
      // matched.
      File logDir = AppUtils.getLogDirectory(eventlog.getContext());
      File f = new File(logDir, "crash-log-" + timestamp + ".xml");
      try {
        eventlog.writeTo(f);
        // A heap dump is taken only for OutOfMemoryError, and only after the log was written
        // without an IOException.
        if (e instanceof OutOfMemoryError) {
          Debug.dumpHprofData(logDir.getPath() + "/heap-" + timestamp + ".hprof");
        }
      } catch (IOException ex) {
        // Ignored.
      }
      // Submitted even if writing the file failed.
      eventlog.submit(f);
    }
  }

  /**
   * Appends basic information with respect to memory use.
   *
   * @param eventlog
   */
  static void appendMemoryInfo(EventLog eventlog) {
    // Memory figures are gathered only when debug checks are enabled.
    if (ThreadUtil.isDebugEnabled()) {
      Runtime runtime = Runtime.getRuntime();
      StringBuilder logInfo = new StringBuilder();
      // Java heap values are converted from bytes to KB; the Debug.MemoryInfo private-dirty values
      // are already in KB.
      logInfo.append("JavaTotal: ").append(runtime.totalMemory() / 1024);
      logInfo.append(" JavaFree: ").append(runtime.freeMemory() / 1024);
      Debug.MemoryInfo mi = new Debug.MemoryInfo();
      Debug.getMemoryInfo(mi);
      logInfo.append(" Dalvik: ").append(mi.dalvikPrivateDirty);
      logInfo.append(" Native: ").append(mi.nativePrivateDirty);
      logInfo.append(" Other: ").append(mi.otherPrivateDirty);
      eventlog.append(new TextLogEvent("MemoryInfo", logInfo.toString()));
    }
  }

}
