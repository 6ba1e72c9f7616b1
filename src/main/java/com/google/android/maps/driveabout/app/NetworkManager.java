/*
 * A shared, reference-counted connectivity watcher. getInstance creates the single instance,
 * registers its receiver for connectivity broadcasts and counts one user per call. Each release
 * removes one user, and the last release clears the instance and unregisters the receiver.
 */
package com.google.android.maps.driveabout.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches the network connection for navigation while a component holds it: the first
 * getInstance starts watching connectivity changes, the last release stops.
 */
public class NetworkManager {
  private static NetworkManager instance;

  private final Context context;
  private int users;
  /**
   * Assumed connected until a broadcast says otherwise. It is volatile because the receiver writes
   * it and callers on other threads read it.
   */
  private volatile boolean connected = true;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context c, Intent intent) {
      // A broadcast without the extra counts as connected.
      connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }
  };

  private NetworkManager(Context context) {
    // Keeps the application context, not the caller's, for the lifetime of the registration.
    this.context = context.getApplicationContext();
  }

  public static synchronized NetworkManager getInstance(Context context) {
    if (instance == null) {
      instance = new NetworkManager(context);
      instance.context.registerReceiver(instance.receiver,
          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    instance.users++;
    return instance;
  }

  public boolean isConnected() {
    return connected;
  }

  public void release() {
    synchronized (NetworkManager.class) {
      // The count drops on every call, and an instance that is no longer the current one never
      // clears the newer one.
      if (--users > 0 || instance != this) {
        return;
      }
      instance = null;
    }
    context.unregisterReceiver(receiver);
  }
}
