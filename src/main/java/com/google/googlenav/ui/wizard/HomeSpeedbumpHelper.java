/*
 * Decides whether a home place may be used before the check-in continues, and reports the outcome
 * through a SpeedbumpResultListener. A place that needs a label or an address opens the label
 * editor. Otherwise a stored acknowledgement flag is read, and if it is unset a confirmation
 * prompt is shown. Each check is counted in FriendStats by its kind.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;
import com.google.googlenav.Strings;
import com.google.googlenav.friend.FriendPreferences;
import com.google.googlenav.friend.FriendStats;

public class HomeSpeedbumpHelper {
  final ActivityHost activity;
  public HomeSpeedbumpHelper(ActivityHost activity) {
    this.activity = activity;
  }

  public void checkSpeedbump(PlaceRef h, SpeedbumpResultListener callback) {
    recordSpeedbumpType(h);
    // Example: a place needing neither a label nor an address goes to the acknowledgement check;
    // needing either one opens the editor.
    if (!h.requiresLabel() && !h.requiresAddress()) {
      acknowledgeSpeedbump(callback);
    } else {
      showHomeSpeedbump(h, callback);
    }
  }

  /**
   * Determines if a speedbump has been acknowledged. If not, it displays a dialog.
   * Invokes the callback if and when an acknowledgement has been
   * received.
   */
  public void acknowledgeSpeedbump(SpeedbumpResultListener callback) {
    FriendPreferences.getBoolean(
        "home_speedbump_ack",
        false,
        new SpeedbumpAckListener(this, callback));
  }

  private void showHomeSpeedbump(PlaceRef item, SpeedbumpResultListener callback) {
    activity.editLabels(
        item.getData(),
        PlaceLabel.HOME,
        true,
        new HomeSpeedbumpCallback(this, callback));
  }

  final void showSpeedbumpPrompt(SpeedbumpResultListener callback) {
    String title = Strings.get(129);
    String content = Strings.get(127);
    String ok = Strings.get(126);
    String otherOption = Strings.get(128);

    activity.showConfirmDialog(title, content, ok, otherOption,
        true, null, new SpeedbumpDialogListener(this, callback));
  }

  private void recordSpeedbumpType(PlaceRef h) {
    // The label takes precedence: a place needing both is logged only as label required.
    if (h.requiresLabel()) {
      FriendStats.logLabelRequired();
    } else if (h.requiresAddress()) {
      FriendStats.logAddressRequired();
    } else {
      FriendStats.logSpeedbumpCheck();
    }
  }
}
