/*
 * Updates an accuracy panel's header on the UI handler with the accuracy of a location fix. It
 * overwrites both header lines and makes the second line visible.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;

import app.location.GmmLocation;
import text.StringFormat;

import com.google.googlenav.Strings;

class AccuracyUpdateTask implements Runnable {
  final AccuracyNotifierPanel panel;
  final GmmLocation location;

  AccuracyUpdateTask(AccuracyNotifierPanel panel, GmmLocation location) {
    this.panel = panel;
    this.location = location;
  }

  @Override
  public void run() {
    // hide() sets headerView to null, so a task that runs after the panel is hidden does nothing.
    if (panel.headerView != null) {
      CharSequence title = Strings.get(719);
      panel.findText(panel.headerView, 2131755038).setText(title);

      String msg = Strings.get(709);
      // The accuracy is truncated to an int, so 12.7 is shown as 12.
      msg = StringFormat.format(msg, new String[] {"" + (int) location.getAccuracy()});

      panel.findText(panel.headerView, 2131755082).setText(msg);
      panel.findText(panel.headerView, 2131755082).setVisibility(View.VISIBLE);
    }
  }
}
