package com.google.googlenav;

/** An item a user picked in a session (see ItemList), shown with its photo. */
public interface ItemEntry {
  /** The item's photo, ready to be shown (an image.ContactPhotoSource). */
  Object getPhoto();
}
