/*
 * Runnable that shows a toast with a fixed message and duration using the view's context; duration
 * goes to Toast.makeText as LENGTH_SHORT or LENGTH_LONG.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    final int duration;
    final String message;
    final NavigationView view;

    public ToastRunnable(NavigationView navigationView, String message, int duration) {
        this.view = navigationView;
        this.message = message;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.view.getContext(), this.message, this.duration).show();
    }
}
