/*
 * Receives connectivity broadcasts and tells the navigation controller whether a network is
 * present. The "noConnectivity" extra defaults to false, so a broadcast without it is treated as
 * connected and leads to onConnected rather than setConnected(false).
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    final NavigationService service;

    public ConnectivityReceiver(NavigationService navigationService) {
        this.service = navigationService;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
        if (noConnectivity) {
            this.service.navigationController.setConnected(false);
        } else {
            this.service.navigationController.onConnected();
        }
    }
}
