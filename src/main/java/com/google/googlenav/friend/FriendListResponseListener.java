package com.google.googlenav.friend;

import java.util.List;

/**
 * Public interface so that {@link FriendListRequest} can notify the UI to show data.
 */
public interface FriendListResponseListener {
  /**
   * Sends a list of friends to be displayed into UI.
   */
  public void onFriendsLoaded(List friends);
  
  /**
   * Informs that no friends were loaded.
   */
  public void onEmpty();

}
