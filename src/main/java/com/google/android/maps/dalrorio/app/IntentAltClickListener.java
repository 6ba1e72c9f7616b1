package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Unlike IntentOnClickListener, nothing happens at all when the intent is null.
 */
class IntentAltClickListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final NavigationView view;

    IntentAltClickListener(NavigationView navigationView, Intent intent) {
        this.view = navigationView;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.intent != null) {
            this.view.startIntent(this.intent);
            // The close listener runs only after the intent has been started.
            if (this.view.closeListener != null) {
                this.view.closeListener.onClick(null);
            }
        }
    }
}
