/*
 * Passes each tap on the audience view to the wizard's listener as an audience click, without
 * reading the view or any wizard state.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class AudienceClickListener implements View.OnClickListener {

    final ContactWizardDialog wizard;

    AudienceClickListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    @Override
    public void onClick(View v) {
      wizard.listener.onAudienceClicked();
    }

}
