package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendDetail;

/**
 * Listener for receiving friend details asynchronously.
 */
public interface FriendsListener {
  /**
   * Called through runLater after FriendLoader reports that friends are ready.
   */
  void onFriendsLoaded(FriendDetail details);
}
