/*
 * Single-method callback through which a chosen Friend, or null, is handed back to a caller.
 */
package com.google.googlenav.friend;

public interface FriendCallback {
  public void onResult(Friend friend);
}
