/*
 * Interface exposing a tracker's timestamp, tracking and active flags, mode and friend list.
 */
package app.ui.controls;

import com.google.googlenav.friend.FriendList;

public interface TrackingState {

  long getTimestamp();
  boolean isTracking();
  int getMode();

  boolean isActive();

  FriendList getFriendList();
  
}
