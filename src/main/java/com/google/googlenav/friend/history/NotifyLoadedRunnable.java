/*
 * Posted by LoadListTask with the remote entries. A null list reaches the callback as onNoData,
 * and any other list, even an empty one, as onLoaded.
 */
package com.google.googlenav.friend.history;

import java.util.List;

class NotifyLoadedRunnable implements Runnable {
  final LoadListTask task;
  final List items;

  NotifyLoadedRunnable(LoadListTask task, List items) {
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
