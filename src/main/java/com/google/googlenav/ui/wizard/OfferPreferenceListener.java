/*
 * Receives the stored offer setting once it has loaded and writes it into the wizard's
 * selectedOption, replacing the -2 not-loaded marker.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.SettingListener;

class OfferPreferenceListener implements SettingListener {
  final OfferSettingsWizard owner;

  OfferPreferenceListener(OfferSettingsWizard owner) {
    this.owner = owner;
  }

  public void onValueLoaded(int value) {
    owner.selectedOption = value;
  }
}
