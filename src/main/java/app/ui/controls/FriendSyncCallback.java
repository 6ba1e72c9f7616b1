/*
 * When a sync completes, posts a SyncCompleteTask to the section's UI executor with true as
 * execute's second argument, so the refresh and the logging run there.
 */
package app.ui.controls;

import com.google.googlenav.ui.friend.FriendStatsLogger;

final class FriendSyncCallback implements FriendSync {
  
  final EmptyHistorySection owner;
  final FriendStatsLogger listener;

  public FriendSyncCallback(
      EmptyHistorySection p, FriendStatsLogger l) {
    owner = p;
    listener = l;
  }

  public void onComplete() {
    SyncCompleteTask runnable = new SyncCompleteTask(this);
    owner.uiExecutor.execute(runnable, true);
  }

}
