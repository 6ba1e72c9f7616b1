/*
 * Posted to the main thread by LoadHistoryTask; it runs the callback's onError.
 */
package com.google.googlenav.friend.history;

class NotifyErrorRunnable implements Runnable {
  final LoadHistoryTask task;

  NotifyErrorRunnable(LoadHistoryTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.callback.onError();
  }
}
