package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancel handler that behaves like IntentOnClickListener: it starts the intent if present, then
 * exits.
 */
class IntentOnCancelListener implements DialogInterface.OnCancelListener {
    final Intent intent;
    final NavigationView view;

    IntentOnCancelListener(NavigationView navigationView, Intent intent) {
        this.view = navigationView;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        // A null intent still exits if an exit listener is set.
        if (this.intent != null) {
            this.view.startIntent(this.intent);
        }
        if (this.view.exitListener != null) {
            this.view.exitListener.onClick(null);
        }
    }
}
