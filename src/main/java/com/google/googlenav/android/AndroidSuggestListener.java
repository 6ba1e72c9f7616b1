package com.google.googlenav.android;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's UI-thread executor: runs Runnables on the main Looper, in the order given. The flag
 * says whether the Runnable must wait its turn in the queue: with true it always runs later, after
 * the work in hand (for example a popup shown once its anchor is laid out); with false a caller
 * already on the UI thread runs it at once. Callers name the one method post, execute, schedule or
 * runLater. The start code creates one and hands it out (MapContext.suggestListener).
 */
public class AndroidSuggestListener {
  private final Handler handler = new Handler(Looper.getMainLooper());

  public void post(Runnable task, boolean queued) {
    if (!queued && Looper.myLooper() == handler.getLooper()) {
      task.run();
    } else {
      handler.post(task);
    }
  }

  public void execute(Runnable task, boolean queued) {
    post(task, queued);
  }

  public void schedule(Runnable task, boolean queued) {
    post(task, queued);
  }

  public void runLater(Runnable task, boolean queued) {
    post(task, queued);
  }
}
