/*
 * Shared by both opt-in overlay buttons: it reports the choice, hides the overlay, shows a
 * confirmation toast and logs the result.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Toast;

import com.google.android.apps.maps.R;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.MapContext;

class OverlayChoiceListener implements View.OnClickListener {

    final ContactWizardDialog wizard;

    OverlayChoiceListener(ContactWizardDialog contactWizardDialog) {
      wizard = contactWizardDialog;
    }

    public void onClick(View v) {
      // Only the first overlay button counts as opting in, and any other view reports false.
      final boolean choice = v.getId() == R.id.wizard_overlay_button1;
      wizard.listener.onOptInChosen(choice);
      // Once the overlay is hidden, ConfirmClickListener no longer treats a confirm as an implicit
      // opt-in.
      wizard.overlayView.setVisibility(View.GONE);
      Toast.makeText(
          MapContext.getContext(), Strings.get(
          163), Toast.LENGTH_LONG).show();
      ContactWizardDialog.logEvent(choice ? "oi" : "oo");
    }
}
