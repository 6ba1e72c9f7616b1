/*
 * Main-thread runnable from LoadBitmapTask; when no map drawable was loaded, it calls onNoBitmap.
 */
package com.google.googlenav.friend.history;

class ShowPlaceholderRunnable implements Runnable {
  final LoadBitmapTask task;

  ShowPlaceholderRunnable(LoadBitmapTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.callback.onNoBitmap();
  }
}
