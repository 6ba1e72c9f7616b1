package tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loading.TaskListener;

/**
 * Runs {@link BackgroundTask}s one after another on its own worker thread, each no earlier than
 * its due time and in the order queued, and tells its listeners. Tasks queued before start() wait
 * for it; release() stops the worker and drops the queue.
 */
public class TaskRunner {
  private final List<BackgroundTask> queue = new ArrayList<BackgroundTask>();
  private final CopyOnWriteArrayList<TaskListener> listeners =
      new CopyOnWriteArrayList<TaskListener>();
  private Thread worker;
  private Handler mainHandler;

  public synchronized void start() {
    if (worker == null) {
      worker = new Thread(this::loop, "TaskRunner");
      worker.setDaemon(true);
      worker.start();
    }
  }

  /** Stops the worker after its current task and drops the queued tasks. */
  public void release() {
    Thread old;
    synchronized (this) {
      old = worker;
      worker = null;
      queue.clear();
      notifyAll();
    }
    if (old != null) {
      old.interrupt();
    }
  }

  public void addListener(TaskListener listener) {
    listeners.addIfAbsent(listener);
  }

  public void removeListener(TaskListener listener) {
    listeners.remove(listener);
  }

  /** Queues the task to run at runAt (wall-clock ms; 0 = at once), replacing a pending entry. */
  synchronized void add(BackgroundTask task, long runAt) {
    queue.remove(task);
    task.runAt = runAt;
    int i = 0;
    while (i < queue.size() && queue.get(i).runAt <= runAt) {
      i++;
    }
    queue.add(i, task);
    notifyAll();
  }

  synchronized void remove(BackgroundTask task) {
    queue.remove(task);
  }

  private void loop() {
    while (true) {
      BackgroundTask task;
      synchronized (this) {
        while (true) {
          if (worker != Thread.currentThread()) {
            return;
          }
          long delay = queue.isEmpty() ? 0 : queue.get(0).runAt - System.currentTimeMillis();
          if (!queue.isEmpty() && delay <= 0) {
            task = queue.remove(0);
            break;
          }
          try {
            wait(delay);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
      run(task);
    }
  }

  private void run(final BackgroundTask task) {
    for (TaskListener listener : listeners) {
      listener.onTaskStarted(task);
    }
    try {
      task.runInBackground();
    } catch (RuntimeException e) {
      Log.e("TaskRunner", "Task failed: " + task.getClass().getName(), e);
    }
    for (TaskListener listener : listeners) {
      listener.onTaskFinished(task);
    }
    mainHandler().post(new Runnable() {
      @Override
      public void run() {
        task.onComplete();
      }
    });
  }

  private synchronized Handler mainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }
}
