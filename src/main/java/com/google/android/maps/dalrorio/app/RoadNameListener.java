/*
 * When a route image finishes loading, posts a RoadNameUpdater to the view's thread; it updates
 * the road name only if the view's current road location is still this captured Location object.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.location.Location;
import images.ImageResult;
import images.RouteImageListener;

public class RoadNameListener implements RouteImageListener {
    final Location location;
    final NavigationView view;

    public RoadNameListener(NavigationView navigationView, Location location) {
        this.view = navigationView;
        this.location = location;
    }

    @Override // images.RouteImageListener
    public void onImageLoaded(ImageResult result) {
        this.view.post(new RoadNameUpdater(this));
    }
}
