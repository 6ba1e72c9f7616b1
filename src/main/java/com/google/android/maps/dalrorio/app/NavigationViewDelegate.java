/*
 * Wraps a ViewEventListener: route selections are forwarded unchanged, while dismissal calls the
 * view's exitButtonListener with a null view. Unlike the Intent listeners, no null check is made
 * here, so exitButtonListener must be set.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import directions.LayerOption;

public class NavigationViewDelegate implements ViewEventListener {
    final ViewEventListener listener;
    final NavigationView view;

    public NavigationViewDelegate(NavigationView navigationView, ViewEventListener viewEventListener) {
        this.view = navigationView;
        this.listener = viewEventListener;
    }

    @Override // com.google.android.maps.dalrorio.app.ViewEventListener
    public void onDismiss() {
        this.view.exitButtonListener.onClick(null);
    }

    @Override // com.google.android.maps.dalrorio.app.ViewEventListener
    public void onRouteSelected(LayerOption selection) {
        this.listener.onRouteSelected(selection);
    }
}
