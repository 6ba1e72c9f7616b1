/*
 * Finishes a startup dialog by dismissing it if present, then either restarts initialization under
 * the name "RemoteStrings" or initializes parameters and runs the callback.
 */
package com.google.googlenav.android;

import android.app.ProgressDialog;

import com.google.googlenav.ui.android.DialogHelper;

import loading.TaskListener;

/**
 * Completes a dialog display: dismisses the dialog and either restarts
 * the initialization for remote strings or runs the callback.
 */
class DialogCompletionRunnable implements Runnable {
  final MapContext activity;
  final ProgressDialog dialog;
  final boolean finishing;
  final Task callback;
  final TaskListener listener;

  DialogCompletionRunnable(MapContext activity,
      ProgressDialog dialog,
      boolean finishing,
      Task callback,
      TaskListener listener) {
    this.activity = activity;
    this.dialog = dialog;
    this.finishing = finishing;
    this.callback = callback;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (dialog != null) {
      DialogHelper.dismiss(dialog);
    }
    // With a null dialog this branch does nothing more: no init restart, no callback and no
    // listener removal.
    if (activity.needsRemoteStrings()) {
      if (dialog != null) {
        MapContext.startInit(activity, "RemoteStrings");
      }
    } else {
      try {
        if (finishing) {
          activity.taskRunner.release();
        }
        activity.initParameters();
        callback.execute();
        activity.loaded = true;
      } finally {
        activity.taskRunner.removeListener(listener);
      }
    }
  }
}
