/*
 * Background task that clears every entry in the manager's history store, where ReloadPlacesTask
 * removes only one day.
 */
package com.google.googlenav.friend.history;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class ReloadTask extends BackgroundTask {
  final LocationHistoryManager manager;

  ReloadTask(LocationHistoryManager manager, TaskRunner taskRunner) {
    super(taskRunner);
    this.manager = manager;
  }

  @Override
  public void execute() {
    manager.historyStore.clearAll();
  }
}
