/*
 * Image key that pairs a friend id with an image size; being a DayOfWeekLabel, it can be passed to
 * NoCheckinsSection.getImage.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.ui.DayOfWeekLabel;

/**
 * Image key for friends.
 *
 */
public class FriendImageKey extends DayOfWeekLabel {
  final Long friendId;
  private final int size;

  public FriendImageKey(Long friendId, int size) {
    this.friendId = friendId;
    this.size = size;
  }

  public Long getFriendId() {
    return friendId;
  }

  public int getSize() {
    return size;
  }
}
