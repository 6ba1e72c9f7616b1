/*
 * Binder handed to bound clients; getService is package-private, so only code in this package can
 * reach the service instance.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import android.os.Binder;

public class NavigationBinder extends Binder {
    final NavigationService service;

    public NavigationBinder(NavigationService navigationService) {
        this.service = navigationService;
    }

    NavigationService getService() {
        return this.service;
    }
}
