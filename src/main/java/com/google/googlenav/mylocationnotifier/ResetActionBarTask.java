package com.google.googlenav.mylocationnotifier;

import com.google.googlenav.Strings;
import com.google.googlenav.actionbar.ActionBarState;

/**
 * Posted by NotifierPanel.hide to run on the UI handler. It removes the panel's custom header from
 * the action bar and restores a plain titled configuration.
 */
class ResetActionBarTask implements Runnable {
  final NotifierPanel panel;

  ResetActionBarTask(NotifierPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    ActionBarState.getInstance().clearCustomView();
    ActionBarState.getInstance().configure(2130838051,
        Strings.get(680), "", false);
  }
}
