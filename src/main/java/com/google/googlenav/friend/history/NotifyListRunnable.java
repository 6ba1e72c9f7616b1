/*
 * Posted by LoadHistoryTask with the fetched entries. A null list reaches the callback as
 * onNoData, and any other list, even an empty one, as onLoaded.
 */
package com.google.googlenav.friend.history;

import java.util.List;

class NotifyListRunnable implements Runnable {
  final LoadHistoryTask task;
  final List items;

  NotifyListRunnable(LoadHistoryTask task, List items) {
    this.task = task;
    this.items = items;
  }

  @Override
  public void run() {
    if (items == null) {
      task.callback.onNoData();
    } else {
      task.callback.onLoaded(items);
    }
  }
}
