/*
 * Dialog click handler that starts its intent through NavigationView.launchActivity and then, if
 * the view has a closeActivityListener, calls it with a null view. When the intent is null the
 * click does nothing, unlike IntentOnClickListener, which still runs the exit listener.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.content.DialogInterface;
import android.content.Intent;

public class IntentAltClickListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final NavigationView view;

    public IntentAltClickListener(NavigationView navigationView, Intent intent) {
        this.view = navigationView;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.intent != null) {
            NavigationView.launchActivity(this.view, this.intent);
            if (this.view.closeActivityListener != null) {
                this.view.closeActivityListener.onClick(null);
            }
        }
    }
}
