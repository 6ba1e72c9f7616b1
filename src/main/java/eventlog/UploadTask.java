/*
 * Runs as a BaseTask on behalf of a Logger. Before upload it wraps the shared log buffer with a
 * header carrying the manager's session id, and it reports back through manager.finish.
 */
package eventlog;

import task.BaseTask;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class UploadTask extends BaseTask {

  final Logger manager;

  UploadTask(Logger manager, int taskReason, byte[] taskData,
      boolean forceUpload, boolean addHeader, boolean forceWifi, Object eol) {

    super(taskReason, taskData, forceUpload, addHeader, forceWifi, eol);
    this.manager = manager;
  }

  @Override
  public void onComplete() {
    manager.finish();
  }

  @Override
  public void uploadEventLog() {
    // Holds the Logger class lock so that reading, rewrapping and storing the shared buffer happen
    // as one step. When the Logger is disabled it returns before finish is called, and a missing
    // buffer is logged rather than thrown.
    synchronized (Logger.class) {

      if (Logger.disabled)
        return;

      if (Logger.isReady()) {
        if (Logger.logStore.getBuffer() != null) {
          ProtoBuf p = Logger.attachHeader(Logger.logStore.getBuffer(),
              manager.sessionId);
          Logger.logStore.setBuffer(p);
        } else {
          DebugLog.logException("USER_EVENTSUserEventReporter",
              new NullPointerException(Logger.class.toString()
                  + ".uploadEventLog"));
        }
      }
      manager.finish();
    }
  }
}
