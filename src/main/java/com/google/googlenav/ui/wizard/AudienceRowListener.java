package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendRecord;

/**
 * Listener interface for new items being added to a cursor.
 *
 */
public interface AudienceRowListener {
  /**
   * This method will be called every time a new row is added to the cursor.
   */
  public void onItem(FriendRecord item, int position);
}
