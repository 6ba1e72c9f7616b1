package com.google.googlenav;

/**
 * A task that can be deferred.
 *
 */
public abstract class DeferredTask implements Runnable {

  private final boolean skipWhenDeferred;

  final boolean delayable;

  private final SensorTrigger lock;

  /**
   * Creates a non-delayable, deferrable task.
   */
  public DeferredTask() {
    // By default a task is neither delayable nor skipped while deferring.
    this(false, false);
  }

  /**
   * @param delayable Whether the task may be posted with a delay and must
   *  then run on the UI thread.
   * @param skipWhenDeferred If this task is deferred, should we skip
   *  executing it?
   */
  public DeferredTask(boolean delayable, boolean skipWhenDeferred) {
    this(delayable, skipWhenDeferred, null);
  }
  
  /**
   * @param delayable Whether the task may be posted with a delay and must
   *  then run on the UI thread.
   * @param skipWhenDeferred If this task is deferred, should we skip
   *  executing it?
   * @param lockTrigger Trigger to lock on when executing.
   */
  public DeferredTask(boolean delayable, boolean skipWhenDeferred,
      SensorTrigger lockTrigger) {
    this.delayable = delayable;
    this.skipWhenDeferred = skipWhenDeferred;
    lock = lockTrigger;
  }

  /**
   * run is final so the skip and lock rules always apply; subclasses override execute instead.
   */
  @Override
  public final void run() {
    // A skipped task is dropped, not requeued.
    if (skipWhenDeferred) {
      if (DeferredTasks.deferring) {
        return;
      }
    }
    // With a trigger set, execution holds that constant's monitor, so tasks sharing the trigger
    // never overlap.
    if (lock != null) {
      synchronized (lock) {
        execute();
      }
    } else {
      execute();
    }
  }

  /**
   * For use in child classes.
   */
  protected boolean isDeferred() {
    return DeferredTasks.deferring;
  }

  public abstract void execute();
}
