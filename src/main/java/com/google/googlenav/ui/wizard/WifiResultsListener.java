package com.google.googlenav.ui.wizard;

import java.util.List;

import wifi.ScanListener;

/** Keeps the latest wifi scan, up to the wizard's room, for the check-in to send. */
class WifiResultsListener implements ScanListener {
  final FriendCheckInWizard wizard;

  WifiResultsListener(FriendCheckInWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onScanResults(List results) {
    List kept = wizard.wifiResults;
    if (kept != null && results != null) {
      kept.clear();
      kept.addAll(results);
      FriendCheckInWizard.truncateList(kept, FriendCheckInWizard.getScanCount(true));
    }
  }
}
