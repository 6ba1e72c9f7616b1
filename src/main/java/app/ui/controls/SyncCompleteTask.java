/*
 * Runs after a friend sync. If the section is visible, it refreshes (recentering in follow mode)
 * and logs the friend list with the section's timestamp; otherwise it does nothing.
 */
package app.ui.controls;

class SyncCompleteTask  implements Runnable {
  
  final FriendSyncCallback parent;
  
  SyncCompleteTask(FriendSyncCallback p) {
    this.parent = p;
  }
  
  public void run() {
    if (parent.owner.isVisible()) {
      if (parent.owner.isFollowMode()) {
        parent.owner.refreshAndCenter();
      } else {
        parent.owner.refresh();
      }
      
      parent.listener.logFriendList(
          parent.owner.getFriendList(),
          parent.owner.getTimestamp());
    }
  }
  

}
