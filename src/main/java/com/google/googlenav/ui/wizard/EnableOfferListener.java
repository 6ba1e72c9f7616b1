/*
 * Click handler for the "yes" radio button: it saves 1 as the offer setting through the wizard,
 * logs the choice and exits the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import eventlog.Logger;

class EnableOfferListener implements View.OnClickListener {
  final OfferSettingsWizard owner;

  EnableOfferListener(OfferSettingsWizard owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.setSelectedOption(1);
    Logger.log(88, "set", Logger.encodeParams(new String[] { "c=e" }));
    owner.exit();
  }
}
