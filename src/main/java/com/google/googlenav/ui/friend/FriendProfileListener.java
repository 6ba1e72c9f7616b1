package com.google.googlenav.ui.friend;

/** Hears what the user does on a friend's profile. */
public interface FriendProfileListener {
  void onAccept();

  void onReject();

  void onChat();

  void onClose();

  void onRemove();

  void onReport();

  void onShare();

  void onSendLocation();

  /** status: 308 share the best location, 309 the city only, 310 nothing. */
  void onStatusChanged(int status);

  void onHome();

  void onBack();

  void onTabletBack();
}
