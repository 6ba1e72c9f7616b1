/*
 * Main-thread runnable from LoadBitmapTask that hands the loaded drawable, as it is, to the
 * callback's onBitmapLoaded.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

class ScaleMapper implements Runnable {
  final LoadBitmapTask task;
  final BitmapDrawable bitmap;

  ScaleMapper(LoadBitmapTask task, BitmapDrawable bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    task.callback.onBitmapLoaded(bitmap);
  }
}
