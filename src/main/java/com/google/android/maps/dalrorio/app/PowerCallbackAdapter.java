/*
 * Implements the power module's HandlerScheduler on an activity: post uses runOnUiThread, which
 * runs the task at once when already on the UI thread and queues it otherwise, while postDelayed
 * and remove call the activity's postDelayed and removeCallbacks.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import com.google.android.maps.dalrorio.power.HandlerScheduler;

public class PowerCallbackAdapter implements HandlerScheduler {
    final NavigationActivity activity;
    final NavigationService service;

    public PowerCallbackAdapter(NavigationService navigationService, NavigationActivity navigationActivity) {
        this.service = navigationService;
        this.activity = navigationActivity;
    }

    @Override // com.google.android.maps.dalrorio.power.HandlerScheduler
    public void post(Runnable runnable) {
        this.activity.runOnUiThread(runnable);
    }

    @Override // com.google.android.maps.dalrorio.power.HandlerScheduler
    public void postDelayed(Runnable runnable, long delay) {
        this.activity.postDelayed(runnable, delay);
    }

    @Override // com.google.android.maps.dalrorio.power.HandlerScheduler
    public void remove(Runnable runnable) {
        this.activity.removeCallbacks(runnable);
    }
}
