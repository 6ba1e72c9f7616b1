/*
 * Runnable that sets the alternate route button's pressed state, then passes 0, the value of
 * View.VISIBLE, to Utils.setVisibility.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

public class PressedStateRunnable implements Runnable {
    final boolean pressed;
    final NavigationView view;

    public PressedStateRunnable(NavigationView navigationView, boolean pressed) {
        this.view = navigationView;
        this.pressed = pressed;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.alternateRouteButton.setPressed(this.pressed);
        Utils.setVisibility(this.view.alternateRouteButton, 0);
    }
}
