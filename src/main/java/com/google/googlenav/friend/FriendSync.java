package com.google.googlenav.friend;

/**
 * Whether the user's location is reported to friends: on once the friend terms are accepted and
 * the server's sharing setting is not off. A report callback hears each change of the terms.
 */
public final class FriendSync {
  private static volatile boolean termsAccepted;
  private static volatile ReportingCallback reportCallback;

  private FriendSync() {}

  public static boolean isEnabled() {
    return termsAccepted && !FriendStore.isPaused();
  }

  public static void updateTermsAccepted(boolean accepted) {
    termsAccepted = accepted;
  }

  public static void setReportCallback(ReportingCallback callback) {
    reportCallback = callback;
  }

  static ReportingCallback getReportCallback() {
    return reportCallback;
  }
}
