package com.google.googlenav.friend;

/** Told of the user's contact details by FriendService, on the UI thread. */
public interface ContactDetailsCallback {
  /** The details that load asked for are there. */
  default void onFriendsReady() {
  }

  /** New details came from the server (told to the service's listener). */
  default void onFriendsChanged() {
  }
}
