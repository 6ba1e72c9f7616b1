/*
 * Background task that fetches remote entries and reports them on the main thread: a null list
 * becomes onNoData and any other list becomes onLoaded.
 */
package com.google.googlenav.friend.history;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.googlenav.friend.FriendAccount;

import java.util.List;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class LoadListTask extends BackgroundTask {
  final LocationHistoryManager manager;
  final ListCallback callback;

  LoadListTask(LocationHistoryManager manager, TaskRunner runner, ListCallback callback) {
    super(runner);
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void execute() {
    // Passes Preconditions.b the condition that reporting is enabled and an account is signed in.
    Preconditions.b(manager.reporter.isEnabled() && FriendAccount.isSignedIn());
    List list = manager.fetchRemoteEntries();
    new Handler(Looper.getMainLooper()).post(new NotifyLoadedRunnable(this, list));
  }
}
