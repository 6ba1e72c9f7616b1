package com.google.googlenav;

import android.os.Handler;

import com.google.common.collect.Maps;
import com.google.googlenav.BackgroundTasks.AsyncCallback;
import com.google.googlenav.BackgroundTasks.AsyncTask2;
import com.google.googlenav.BackgroundTasks.DelayedAsyncTask;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A collection of utilities for deferring tasks until later.
 *
 */
public class DeferredTasks {

  /**
   * While true, tasks built with skipWhenDeferred return without executing. pauseDeferred clears
   * it and resumeDeferred sets it.
   */
  static volatile boolean deferring;

  // Maps each task kind to its queue of deferred tasks.
  private static final Map queues = Collections.synchronizedMap(Maps.a());

  static {
    // Every TaskKind starts with an empty queue. One-shot kinds lose theirs once it is cleared.
    DeferredTasks.initQueues();
  }

  static void initQueues() {
    TaskKind[] kinds = TaskKind.values();
    for (int i = 0; i < kinds.length; i++) {
      queues.put(kinds[i], new LinkedList());
    }
  }

  public static void pauseDeferred() {
    deferring = false;
  }

  public static void resumeDeferred() {
    deferring = true;
  }

  /**
   * Priority -1 appends the task to the end of the queue.
   */
  public static void post(TaskKind key, DeferredTask task) {
    postWithPriority(key, task, -1);
  }

  public static void postWithPriority(TaskKind key, DeferredTask task,
      int priority) {
    // Locks on the enum constant, so all queue operations for one kind are serialized.
    synchronized (key) {
      List taskQueue = (List) queues.get(key);
      // The queue is missing after a one-shot kind has been cleared. In that case the task runs at
      // once on the caller's thread.
      if (taskQueue == null) {
        // No queue available for placing the deferred task. Running the
        // task immediately.
        checkThread(key, task);
        task.run();
      } else if (priority == 0) {
        taskQueue.add(0, task);
      } else {
        taskQueue.add(task);
      }
    }
  }

  /**
   * Throws only when a check mode is on, the task is delayable and the current thread is not the
   * UI thread.
   */
  static void checkThread(TaskKind key, DeferredTask task) {
    // When thread checks are on, delayable tasks must run on the UI thread.
    if ((ThreadUtil.isThreadCheckEnabled() || ThreadUtil.isStrictModeEnabled())
        && task.delayable && !Config.getInstance().isUiThread()) {
      throw new RuntimeException(
          "Attempting to run a DeferredTask of type " + key + " on a non-UI "
              + "thread : " + Thread.currentThread());
    }
  }

  private static void clearQueue(TaskKind key) {
    synchronized (key) {
      // One-shot kinds drop their queue entirely, so later posts run immediately until ensureQueue
      // recreates it.
      if (key.oneShot) {
        queues.remove(key);
      } else {
        List taskQueue = (List) queues.get(key);
        if (taskQueue != null) {
          taskQueue.clear();
        }
      }
    }
  }

  /**
   * Adds a queue only if none exists; an existing queue keeps its tasks.
   */
  public static void ensureQueue(TaskKind taskKind) {
    synchronized (taskKind) {
      if (!queues.containsKey(taskKind)) {
        queues.put(taskKind, new LinkedList());
      }
    }
  }
  /**
   * Run the deferred tasks inline.
   */
  public static void runQueue(final TaskKind key) {
    synchronized (key) {
      List taskQueue = (List) queues.get(key);
      if (taskQueue != null) {
        // The queue is copied and cleared before running, so tasks posted during the run go to a
        // fresh queue, or run at once for one-shot kinds.
        List tasks = new LinkedList(taskQueue);
        clearQueue(key);
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
          DeferredTask task = (DeferredTask) iterator.next();
          checkThread(key, task);
          // Runs on the caller's thread while holding the lock for this kind.
          task.run();
        }
      }
    }
  }

  /**
   * If there are delayed tasks, run them in a single asynch request.
   * @param key which kind of task collection to run.
   */
  public static void runQueueAsync(final TaskKind key,
      AsyncCallback asyncCallback) {

    synchronized (key) {
      List taskQueue = (List) queues.get(key);
      if (taskQueue != null) {
        List tasks = new LinkedList(taskQueue);
        clearQueue(key);
        // An empty queue starts no background task, but it is still cleared, so one-shot kinds
        // lose it.
        if (!tasks.isEmpty()) {
          // All tasks run in order inside one background task.
          new AsyncTask2(asyncCallback, new QueueRunner(tasks, key)).start();
        }
      }
    }
  }

  /**
   * Run a deferred task queue in a series of delayed asynch requests.
   * @param key  the kind of queue
   * @param handler the android ui thread handler instance to use (if null, run
   *     inline)
   * @param delayBetweenTasks how long to wait between tasks
   * @param initialTaskDelay how long to wait before the first task
   * @param asyncCallback for the DelayedAsyncTask instance.
   * @param queueDelay how long to wait before running the remaining tasks
   */
  public static void runQueueDelayed(final TaskKind key, final Handler handler,
      long initialTaskDelay, final long delayBetweenTasks,
      final AsyncCallback asyncCallback, long queueDelay) {
    synchronized (key) {
      List taskQueue = (List) queues.get(key);
      if (taskQueue != null) {
        List tasks = new LinkedList(taskQueue);
        clearQueue(key);
        for (Iterator it = tasks.iterator(); it.hasNext();) {
          DeferredTask task = (DeferredTask) it.next();
          // Delayable tasks are posted to the handler with growing delays. For example, an initial
          // delay of 100 with 50 between tasks gives 100, 150 and 200 ms.
          if (task.delayable) {
            if (handler != null) {
              handler.postDelayed(task, initialTaskDelay);
              initialTaskDelay += delayBetweenTasks;
            } else {
              checkThread(key, task);
              task.run();
            }
            // Removed from the copy so that only non-delayable tasks remain for the delayed
            // runner.
            it.remove();
          }
        }
        // The remaining tasks run together in one DelayedAsyncTask after queueDelay.
        if (!tasks.isEmpty()) {
          TaskListRunner runner = new TaskListRunner(tasks);
          DelayedAsyncTask dar = new DelayedAsyncTask(asyncCallback, runner);
          dar.setDelay(queueDelay);
          dar.start();
        }
      }
    }
  }

  public static boolean hasQueue(TaskKind key) {
    synchronized (key) {
      return queues.containsKey(key);
    }
  }
}
