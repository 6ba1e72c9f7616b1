package com.google.googlenav.ui.friend;

import com.google.googlenav.ui.NoCheckinsSection;

/**
 * Supplies the profile dialog with its clock and its photo source.
 */
public interface FriendDialogHost {

  /** Time used for the location text. */
  public long getTime();

  /** Source for user photos, etc. */
  public NoCheckinsSection getImageProvider();

}
