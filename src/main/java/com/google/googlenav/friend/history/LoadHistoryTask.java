/*
 * Background task that loads history entries for a start and an end day and reports the outcome on
 * the main thread through a HistoryCallback.
 */
package com.google.googlenav.friend.history;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.friend.FriendAccount;

import java.util.List;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class LoadHistoryTask extends BackgroundTask {
  final CivilDay end;
  final CivilDay start;
  final HistoryCallback callback;
  final LocationHistoryManager manager;

  LoadHistoryTask(LocationHistoryManager locManager, TaskRunner runner, HistoryCallback callback, CivilDay start, CivilDay end) {
    super(runner);
    manager = locManager;
    this.callback = callback;
    this.start = start;
    this.end = end;
  }

  @Override
  public void execute() {
    // enableReporting runs only when reporting is off, because && stops early. If it returns
    // false, the callback gets onNoData.
    if (!manager.reporter.isEnabled() && !manager.enableReporting()) {
      new Handler(Looper.getMainLooper()).post(new NotifyNoDataRunnable(this));
    } else if (!manager.reporter.isEnabled() || !FriendAccount.isSignedIn()) {
      new Handler(Looper.getMainLooper()).post(new NotifyErrorRunnable(this));
    } else {
      // Fetches entries for start and end with false as the third argument. NotifyListRunnable
      // turns a null list into onNoData.
      List list = manager.getEntries(start, end, false);
      new Handler(Looper.getMainLooper()).post(new NotifyListRunnable(this, list));
    }
  }
}
