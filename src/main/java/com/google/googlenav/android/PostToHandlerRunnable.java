package com.google.googlenav.android;

import android.os.Handler;

/**
 * Posts a parameter initialization of the {@link MapContext} to the
 * given handler.
 */
class PostToHandlerRunnable implements Runnable {
  final MapContext activity;
  final Handler handler;

  PostToHandlerRunnable(MapContext activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void run() {
    // Runs the parameter initialization on the handler's thread instead of the calling thread.
    handler.post(new ParameterInitRunnable(this));
  }
}
