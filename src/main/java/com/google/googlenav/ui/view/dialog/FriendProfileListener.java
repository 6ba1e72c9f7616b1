/*
 * Told by FriendProfileDialog whether the user accepted via its button or cancelled.
 */
package com.google.googlenav.ui.view.dialog;

/**
 * 当用户接受或拒绝FriendProfileDialog的提议时调用的回调。
 */

public interface FriendProfileListener {
  public void onAccept();

  public void onDecline();
}
