package com.google.googlenav.android;

import android.app.ProgressDialog;

import com.google.googlenav.common.Config;

/**
 * Loads the startup data into the config on a separate thread,
 * then finishes the dialog.
 */
class ConfigLoaderThread extends Thread {
  final MapContext activity;
  final DialogHelper dialogHelper;
  final Task callback;
  final ProgressDialog dialog;
  final boolean finishing;

  /**
   * Constructor for {@link ConfigLoaderThread}.
   * 
   * @param activity the {@link MapContext}
   * @param name the thread name
   * @param dialogAbstraction dialog helper
   * @param callback callback
   * @param prData dialog
   * @param finishing whether the activity is finishing
   */
  ConfigLoaderThread(MapContext activity, String name,
      DialogHelper dialogAbstraction,
      Task callback,
      ProgressDialog prData,
      boolean finishing) {
    super(name);
    this.activity = activity;
    this.dialogHelper = dialogAbstraction;
    this.callback = callback;
    this.dialog = prData;
    this.finishing = finishing;
  }

  @Override
  public void run() {
    // The startup data is fetched on this thread and stored in the config before finishDialog is
    // called, so the completion step can see it.
    Config.getInstance().setStartupData(
        dialogHelper.fetchStartupData(true));
    // Runs on this worker thread, and only after setStartupData returns. If fetching throws, it is
    // never called.
    MapContext.finishDialog(activity, callback, dialog, finishing,
        dialogHelper);
  }
}
