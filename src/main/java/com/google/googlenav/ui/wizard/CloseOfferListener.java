/*
 * Click handler for the offer dialog's dismiss button; it exits the offer settings wizard and
 * leaves the stored setting unchanged.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CloseOfferListener implements View.OnClickListener {
  final OfferSettingsWizard owner;

  CloseOfferListener(OfferSettingsWizard owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.exit();
  }
}
