/*
 * Sits on the wizard's retry icon, and each tap asks the wizard's listener to refresh, ignoring
 * the tapped view.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ContactWizardDialog wizard;

    BackClickListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public void onClick(View v) {
      wizard.listener.onRefresh();
    }
}
