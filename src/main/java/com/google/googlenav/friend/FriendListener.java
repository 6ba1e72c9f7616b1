package com.google.googlenav.friend;

/** Told how the user answered a change of a friend setting: accepted, or only to be shown. */
public interface FriendListener {
  /** The change was accepted: keep it. */
  void onAccept();

  /** Show the state of the change without keeping it. */
  void applyEnabled();
}
