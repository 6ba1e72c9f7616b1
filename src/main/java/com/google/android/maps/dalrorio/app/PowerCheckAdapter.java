/*
 * Keep-screen-on policy that reports a veto while the service's speech controller says it is
 * speaking, checked afresh on each call.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationService;

import com.google.android.maps.dalrorio.power.KeepScreenOnPolicy;

public class PowerCheckAdapter implements KeepScreenOnPolicy {
    final NavigationService service;

    public PowerCheckAdapter(NavigationService navigationService) {
        this.service = navigationService;
    }

    @Override // com.google.android.maps.dalrorio.power.KeepScreenOnPolicy
    public boolean isVetoed() {
        return this.service.speechController.isSpeaking();
    }
}
