/*
 * Listener registered while the options registry is pending. Once it is ready, the listener shows
 * the results panel for the stored anchor view.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import places.ReadyListener;

class LocationReadyCallback implements ReadyListener {
    final SuggestActivity activity;
    final View anchor;

    LocationReadyCallback(SuggestActivity activity, View view) {
        this.activity = activity;
        this.anchor = view;
    }

    @Override // places.ReadyListener
    public void onLocationReady() {
        // If the dialog was closed in the meantime, the panel is not rebound.
        if (this.activity.isShowing()) {
            this.activity.showResultsPanel(this.anchor);
        }
    }
}
