/*
 * Reporting callback that onStop of FriendTermsController installs; each report sends usage for
 * the account id currently held by Config.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.reporting.FriendReporter;

class FriendTermsReportCallback implements ReportingCallback {
  final FriendTermsController controller;
  FriendTermsReportCallback(FriendTermsController controller) {
    this.controller = controller;
  }

  @Override
  public void onReport() {
    FriendReporter.reportUsage(Config.getInstance().getAccountId());
  }
}
