/*
 * Content observer that, on every change notification, takes the Gservices class lock, clears
 * Gservices.cache and replaces Gservices.versionToken with a fresh object.
 */
package com.google.android.gsf;

import android.database.ContentObserver;
import android.os.Handler;

class GservicesObserver extends ContentObserver {
  final GservicesObserverThread owner;
  GservicesObserver(GservicesObserverThread owner, Handler handler) {
    super(handler);
    this.owner = owner;
  }

  @Override
  public void onChange(boolean selfChange) {
    synchronized (Gservices.class) {
      Gservices.cache.clear();
      Gservices.versionToken = new Object();
    }
  }
}
