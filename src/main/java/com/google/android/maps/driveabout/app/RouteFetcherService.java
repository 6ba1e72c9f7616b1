/*
 * Service that does no work: each start request stops it with that start ID and asks not to be
 * restarted, and binding returns null. onDestroy releases the network manager and route store if
 * either field is set.
 */
package com.google.android.maps.driveabout.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import directions.RouteStore;

/**
 * Service that stops itself as soon as it is started.
 */
public class RouteFetcherService extends Service {
    private RouteStore routeFetcher;
    private NetworkManager networkManager;

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (networkManager != null) {
            networkManager.release();
            networkManager = null;
        }

        if (routeFetcher != null) {
            routeFetcher.close();
            routeFetcher = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passing startId makes stopSelf take effect only if no newer start request has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

}
