package task;

import com.google.googlenav.TaskExecutor;

import tasks.BackgroundTask;

/**
 * An upload on the app's shared task runner: start() queues it, the runner's thread calls
 * uploadEventLog(), and onComplete() then runs on the main thread. The runner takes each upload
 * as it comes, so the reason, data and flags that callers give are not needed to schedule it.
 */
public abstract class BaseTask extends BackgroundTask {

  protected BaseTask(int taskReason, byte[] taskData, boolean forceUpload, boolean addHeader,
      boolean forceWifi, Object eol) {
    super(TaskExecutor.getRunner());
  }

  @Override
  protected void execute() {
    uploadEventLog();
  }

  /** The upload itself; runs on the runner's thread. */
  public abstract void uploadEventLog();

  @Override
  public abstract void onComplete();
}
