package com.google.googlenav.ui;

import image.ContactPhotoSource;

/** Gives the image for an image key (friend photos): a loaded one or a default. */
public interface NoCheckinsSection {
  ContactPhotoSource getImage(DayOfWeekLabel key);
}
