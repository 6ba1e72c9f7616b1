package util;

import com.google.googlenav.android.AndroidSuggestListener;

import tasks.BackgroundTask;
import tasks.TaskRunner;

/**
 * A refresh of the screen, asked for as a Runnable (for example as a view's load callback): it is
 * queued on the task runner and then runs refresh() on the UI thread. The flag is the UI poster's:
 * with true the refresh waits its turn behind the UI work in hand.
 */
public abstract class RefreshTask extends BackgroundTask implements Runnable {
  private final AndroidSuggestListener uiThread;
  private final boolean queued;

  protected RefreshTask(TaskRunner runner, AndroidSuggestListener uiThread, boolean queued) {
    super(runner);
    this.uiThread = uiThread;
    this.queued = queued;
  }

  @Override
  public void run() {
    start();
  }

  @Override
  protected void execute() {
    uiThread.post(this::refresh, queued);
  }

  /** Brings the screen up to date; runs on the UI thread. */
  protected abstract void refresh();
}
