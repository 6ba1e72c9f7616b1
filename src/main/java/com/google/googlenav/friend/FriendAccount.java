package com.google.googlenav.friend;

import login.LoginHelper;

/** The account that the friend features run under. */
public final class FriendAccount {
  private FriendAccount() {}

  public static boolean isSignedIn() {
    LoginHelper helper = LoginHelper.getInstance();
    return helper != null && helper.isSignedIn();
  }
}
