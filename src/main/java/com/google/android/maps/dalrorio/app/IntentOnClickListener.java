/*
 * Dialog click handler with the same two steps as IntentOnCancelListener: launch the intent if
 * there is one, then call the view's exitButtonListener if set. Which button was pressed is
 * ignored.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.content.DialogInterface;
import android.content.Intent;

public class IntentOnClickListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final NavigationView view;

    public IntentOnClickListener(NavigationView navigationView, Intent intent) {
        this.view = navigationView;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.intent != null) {
            NavigationView.launchActivity(this.view, this.intent);
        }
        if (this.view.exitButtonListener != null) {
            this.view.exitButtonListener.onClick(null);
        }
    }
}
