/*
 * Background task that deletes one day's stored entry from the manager's history store and leaves
 * the other days in place.
 */
package com.google.googlenav.friend.history;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class ReloadPlacesTask extends BackgroundTask {
  final LocationHistoryManager manager;
  final CivilDay day;

  ReloadPlacesTask(LocationHistoryManager manager, TaskRunner taskRunner, CivilDay day) {
    super(taskRunner);
    this.manager = manager;
    this.day = day;
  }

  @Override
  public void execute() {
    manager.historyStore.deleteEntry(day);
  }
}
