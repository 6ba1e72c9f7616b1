/*
 * Runs a list of deferred tasks one after another on the calling thread, checking each against its
 * kind's thread rule first.
 */
package com.google.googlenav;

import java.util.Iterator;
import java.util.List;

/**
 * Runs a collection of tasks strictly in order.
 */
final class QueueRunner implements Runnable {
  final List tasks;
  final TaskKind kind;

  QueueRunner(List tasks, TaskKind kind) {
    this.tasks = tasks;
    this.kind = kind;
  }

  @Override
  public void run() {
    Iterator iterator = tasks.iterator();
    while (iterator.hasNext()) {
      DeferredTask task = (DeferredTask) iterator.next();
      // Throws if a delayable task is about to run off the UI thread while thread checks are on,
      // which also skips the remaining tasks.
      DeferredTasks.checkThread(kind, task);
      task.run();
    }
  }
}
