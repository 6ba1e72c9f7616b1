package com.google.googlenav.ui;

/** What a friend row gets its picture from: the image source kept for an image key. */
public interface ContactActions {
  Object get(DayOfWeekLabel key);
}
