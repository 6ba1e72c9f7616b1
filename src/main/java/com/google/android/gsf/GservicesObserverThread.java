/*
 * Thread that prepares its own Looper, registers a GservicesObserver on Gservices.CONTENT_URI and
 * its descendants using a Handler on that Looper, and then loops so that change callbacks run on
 * this thread.
 */
package com.google.android.gsf;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

final class GservicesObserverThread extends Thread {
  final ContentResolver resolver;

  GservicesObserverThread(ContentResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void run() {
    Looper.prepare();
    resolver.registerContentObserver(
        Gservices.CONTENT_URI, true, new GservicesObserver(this, new Handler(Looper.myLooper())));
    Looper.loop();
  }
}
