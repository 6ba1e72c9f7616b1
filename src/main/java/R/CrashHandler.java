package R;

import com.google.googlenav.common.ThreadUtil;

/**
 * Handles uncaught exceptions by reporting them, then either exits
 * immediately in development builds or passes them on to the default
 * handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  /** @see Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable) */
  public void uncaughtException(Thread t,
      Throwable e) {
    // Reported first, so the crash is logged before exiting or delegating.
    CrashReportingThread.reportCrash(t.getName(),
        e
    );
    // Development builds never reach the default handler.
    if (ThreadUtil.isDevelopmentBuild()) {
      // Development build - exit immediately.
      System.err.println("Exiting immediately due to unhandled exception!");
      e.printStackTrace();
      System.exit(1);
    } else {
      // Hand the exception on to the default handler.
      Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      // Forwards to whatever default handler is installed at crash time. This handler must not
      // itself be that default, or the call re-enters it.
      exceptionHandler.uncaughtException(t,
          e
      );
    }
  }
  
}
