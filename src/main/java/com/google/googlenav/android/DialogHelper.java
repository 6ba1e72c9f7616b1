package com.google.googlenav.android;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.PendingState;
import java.util.Locale;
import loading.TaskListener;

/**
 * The start-up's loading step: fetches the strings block from the server while the progress
 * dialog shows, and remembers a failure so that the start can show its error.
 */
class DialogHelper implements TaskListener {
  private final MapContext activity;
  private volatile StringsLoader loader;
  /** The error code of the last failed fetch, or 0. */
  volatile int failure;

  DialogHelper(MapContext activity) {
    this.activity = activity;
  }

  /** The strings loader of the start-up; a failure ends its wait. */
  private class StringsLoader extends PendingState {
    StringsLoader() {
      super("strings", "strings_" + Locale.getDefault().toLanguageTag());
    }

    @Override
    protected void onFailed(int errCode) {
      failure = errCode;
      cancel();
    }

    void stop() {
      cancel();
    }
  }

  /** Loads the strings block (checking the server for a newer one when asked); null on failure. */
  Object fetchStartupData(boolean forceUpdateCheck) {
    failure = 0;
    StringsLoader current = new StringsLoader();
    loader = current;
    AsyncTasks.TaskDispatcher.getInstance().addListener(current);
    try {
      return current.load(forceUpdateCheck);
    } finally {
      AsyncTasks.TaskDispatcher.getInstance().removeListener(current);
    }
  }

  /** Back while loading leaves the app. */
  void handleBackKey() {
    StringsLoader current = loader;
    if (current != null) {
      current.stop();
    }
    activity.hostActivity.finish();
  }
}
