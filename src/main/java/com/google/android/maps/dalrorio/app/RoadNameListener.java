package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.location.Location;
import lookup.ImageResult;
import lookup.RouteImageListener;

/**
 * The image result itself is ignored. The update is posted to the view along with the location
 * current at request time.
 */
class RoadNameListener implements RouteImageListener {
    final Location location;
    final NavigationView view;

    RoadNameListener(NavigationView navigationView, Location location) {
        this.view = navigationView;
        this.location = location;
    }

    @Override // lookup.RouteImageListener
    public void onImageResult(ImageResult result) {
        this.view.post(new RoadNameUpdater(this));
    }
}
