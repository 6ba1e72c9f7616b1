package R;

import android.os.MessageQueue;

/**
 * An IdleHandler that reports any crashes in the work to the crash-handling
 * infrastructure.
 */
public abstract class NamedIdleHandler implements MessageQueue.IdleHandler {
  
  /**
   * Creates a handler with the given name.
   * 
   * @param name name reported with any crash of this handler
   */
  public NamedIdleHandler(String name) {
    this.name = name;
  }
  
  /**
   * Errors and runtime exceptions are reported under this handler's name, then rethrown unchanged
   * to the message loop.
   */
  public final boolean queueIdle() {
    try {
      doWork();
    } catch (Error e) {
      CrashReportingThread.reportCrash(name, e);
      throw e;
    } catch (RuntimeException e) {
      CrashReportingThread.reportCrash(name, e);
      throw e;
    }
    
    // Returning false removes the handler after one run.
    return false;
  }
  
  /**
   * Performs the work of the handler.
   */
  public abstract void doWork();
  
  private String name;
  
}
