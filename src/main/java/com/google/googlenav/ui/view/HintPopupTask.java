/*
 * Refresh task that redraws a content hint popup on each run, passing the task runner, suggest
 * listener and silent flag through to its base class.
 */
package com.google.googlenav.ui.view;

import android.view.View;

import com.google.googlenav.android.AndroidSuggestListener;

import tasks.TaskRunner;
import util.RefreshTask;

class HintPopupTask extends RefreshTask {
  final ContentHintAnchoredPopup popup;

  HintPopupTask(ContentHintAnchoredPopup popup, TaskRunner taskRunner,
        AndroidSuggestListener suggestListener, boolean silent) {
      super(taskRunner, suggestListener, silent);
      this.popup = popup;
  }

  /**
   * Refreshes the popup if it is currently visible.
   */
  @Override
  protected void refresh() {
    // A hidden or gone popup is skipped.
    if (popup.getVisibility() == View.VISIBLE) {
      popup.refresh();
    }
  }
}
