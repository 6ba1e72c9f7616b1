/*
 * Runs a list of deferred tasks in list order on the calling thread, without the UI-thread check
 * that QueueRunner applies.
 */
package com.google.googlenav;

import java.util.Iterator;
import java.util.List;

/**
 * Runs a list of tasks.
 */
final class TaskListRunner implements Runnable {

  final List tasks;

  TaskListRunner(List tasks) {
    this.tasks = tasks;
  }

  @Override
  public void run() {
    for (Iterator it = tasks.iterator(); it.hasNext();) {
      DeferredTask task = (DeferredTask) it.next();
      task.run();
    }
  }
  
}
