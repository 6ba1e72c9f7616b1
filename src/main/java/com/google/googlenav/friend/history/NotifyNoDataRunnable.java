/*
 * Posted to the main thread by LoadHistoryTask; it runs the callback's onNoData.
 */
package com.google.googlenav.friend.history;

class NotifyNoDataRunnable implements Runnable {
  final LoadHistoryTask task;

  NotifyNoDataRunnable(LoadHistoryTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.callback.onNoData();
  }
}
