package com.google.googlenav.friend;

/** Whether the location sharing terms are accepted. */
public final class SharingTermsStatus {
  private SharingTermsStatus() {
  }

  public static boolean isAccepted() {
    return SharingTermsController.isAccepted();
  }
}
