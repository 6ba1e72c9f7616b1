/*
 * Dialog cancel handler that launches its intent when one is present and then calls the view's
 * exitButtonListener if set. The exit step runs even with a null intent, so cancelling always
 * leads toward exit.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.content.DialogInterface;
import android.content.Intent;

public class IntentOnCancelListener implements DialogInterface.OnCancelListener {
    final Intent intent;
    final NavigationView view;

    public IntentOnCancelListener(NavigationView navigationView, Intent intent) {
        this.view = navigationView;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        if (this.intent != null) {
            NavigationView.launchActivity(this.view, this.intent);
        }
        if (this.view.exitButtonListener != null) {
            this.view.exitButtonListener.onClick(null);
        }
    }
}
