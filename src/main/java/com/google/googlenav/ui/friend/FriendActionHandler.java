package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;

/**
 * Decides which actions are available for a friend.
 *
 */
public interface FriendActionHandler {

  /**
   * Each result decides whether the matching dialog row is clickable or faded.
   */
  public boolean canAccept(Friend friend);

  public boolean canReject(Friend friend);

  public boolean canChat(Friend friend);
}
