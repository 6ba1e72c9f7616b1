/*
 * Click handler for the "no" radio button: it saves 0 as the offer setting through the wizard,
 * logs the choice and exits the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import eventlog.Logger;

class DisableOfferListener implements View.OnClickListener {
  final OfferSettingsWizard owner;

  DisableOfferListener(OfferSettingsWizard owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.setSelectedOption(0);
    Logger.log(88, "set", Logger.encodeParams(new String[] { "c=d" }));
    owner.exit();
  }
}
