/*
 * Ready callback that first resets the condition waiter and then finishes navigation on the
 * service, in that order.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import app.playback.ConditionWaiter;
import playback.ReadyListener;

public class NavigationStartListener implements ReadyListener {
    final NavigationService service;
    final ConditionWaiter waiter;

    public NavigationStartListener(NavigationService navigationService, ConditionWaiter conditionWaiter) {
        this.service = navigationService;
        this.waiter = conditionWaiter;
    }

    @Override // playback.ReadyListener
    public void onReady() {
        this.waiter.reset();
        this.service.finishNavigation();
    }
}
