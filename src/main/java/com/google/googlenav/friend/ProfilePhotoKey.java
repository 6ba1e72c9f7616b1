package com.google.googlenav.friend;

import com.google.googlenav.ui.DayOfWeekLabel;

/**
 * Image key of a profile photo by its photo id, at one of the image sizes (see FriendImageKey).
 */
public class ProfilePhotoKey extends DayOfWeekLabel {
  private final String photoId;
  private final int size;

  public ProfilePhotoKey(String photoId, int size) {
    this.photoId = photoId;
    this.size = size;
  }
}
