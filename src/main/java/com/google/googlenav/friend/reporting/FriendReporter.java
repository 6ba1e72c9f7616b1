package com.google.googlenav.friend.reporting;

import eventlog.Logger;

/** Reports that the account uses the friends section, to the event log. */
public final class FriendReporter {
  private FriendReporter() {
  }

  public static void reportUsage(String accountId) {
    if (accountId != null) {
      Logger.log(61, "a", "u");
    }
  }
}
