package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.Audience;

/**
 * Listener interface for new items being added to a cursor.
 *
 */
public interface AudienceRowListener {
  /**
   * This method will be called every time a new row is added to the cursor.
   */
  public void onItem(Audience item, int position);
}
