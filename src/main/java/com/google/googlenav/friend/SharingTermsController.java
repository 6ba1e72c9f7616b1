package com.google.googlenav.friend;

/** The location sharing terms are the friends terms (FriendTermsController). */
public final class SharingTermsController {
  private SharingTermsController() {
  }

  public static FriendSectionController getInstance() {
    return FriendTermsController.getInstance();
  }

  public static boolean isAccepted() {
    return FriendTermsController.isTermsAccepted();
  }
}
