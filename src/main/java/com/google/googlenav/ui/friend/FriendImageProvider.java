/*
 * Resolves a friend's photo in three steps: first the image cache at this provider's fixed size,
 * then a default image chosen by whether the friend is enabled, and finally the default for a
 * friend that is not enabled.
 */
package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.ui.DayOfWeekLabel;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.NoCheckinsSection;

import imagecache.FriendDialogCallback;
import image.ContactPhotoSource;

/**
 * A collection of photos for friends.
 *
 */
public class FriendImageProvider implements NoCheckinsSection {
  private final FriendDialogCallback imageCache;
  private final FriendList friendList;
  private final int imageSize;

  public FriendImageProvider(FriendDialogCallback imageCache, FriendList friendList,
      int imageSize) {
    this.imageCache = imageCache;
    this.friendList = friendList;
    this.imageSize = imageSize;
  }

  @Override
  public ContactPhotoSource getImage(DayOfWeekLabel key) {
    // The key must be a FriendImageKey or the cast throws. Only its friend id is used, because the
    // cache is queried with a new key that carries this provider's imageSize.
    Long friendId = ((FriendImageKey) key).getFriendId();
    ContactPhotoSource image
        = imageCache.getCachedImage(new FriendImageKey(friendId, imageSize));
    if (image == null) {
      // With no friend list, or with an id the list does not contain, the not-enabled default is
      // returned.
      if (friendList != null) {
        Friend friend = friendList.getFriendById(friendId);
        if (friend != null) {
          image = MapContext.getInstance().getDefaultImage(friend.isEnabled(), imageSize);
        }
      }
      if (image == null) {
        image = MapContext.getInstance().getDefaultImage(false, imageSize);
      }
    }
    return image;
  }
}
