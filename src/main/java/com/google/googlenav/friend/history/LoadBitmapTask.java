/*
 * Background task that fetches a static map through the manager and reports the result to its
 * callback on the main thread.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class LoadBitmapTask extends BackgroundTask {
  final LocationHistoryManager manager;
  final String url;
  final BitmapCallback callback;

  LoadBitmapTask(LocationHistoryManager manager, TaskRunner taskRunner, String url, BitmapCallback callback) {
    super(taskRunner);
    this.manager = manager;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void execute() {
    // A Handler on the main Looper makes the callback run on the main thread rather than on the
    // task's thread.
    Handler handler = new Handler(Looper.getMainLooper());
    BitmapDrawable drawable = manager.getStaticMap(url);

    // A null drawable leads to onNoBitmap through ShowPlaceholderRunnable. Otherwise ScaleMapper
    // passes the drawable to onBitmapLoaded.
    if (drawable == null) {
      handler.post(new ShowPlaceholderRunnable(this));
    } else {
      handler.post(new ScaleMapper(this, drawable));
    }
  }
}
