package com.google.googlenav.friend;

/**
 * Whether the user's location is reported to friends: on once the server says the friend terms are
 * accepted and its sharing setting is not off.
 */
public final class FriendSync {
  private static volatile BoolProtoReader termsAccepted;
  private static volatile ReportingCallback reportCallback;

  private FriendSync() {}

  public static boolean isEnabled() {
    BoolProtoReader terms = termsAccepted;
    return terms != null && terms.isEnabled() && !FriendStore.isPaused();
  }

  /** The social terms setting as the server sent it. */
  public static void updateTermsAccepted(BoolProtoReader accepted) {
    termsAccepted = accepted;
  }

  public static void setReportCallback(ReportingCallback callback) {
    reportCallback = callback;
  }

  static ReportingCallback getReportCallback() {
    return reportCallback;
  }
}
