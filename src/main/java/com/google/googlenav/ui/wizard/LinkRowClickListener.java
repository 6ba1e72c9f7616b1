/*
 * Click handler for a place-link row that sends action 5 with the stored reference index;
 * PlaceLinksWizardStep then opens that reference's link.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class LinkRowClickListener implements View.OnClickListener {
  final PlaceLinksWizardStep step;
  final int index;

  LinkRowClickListener(PlaceLinksWizardStep step, int index) {
    this.step = step;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    step.handleAction(0x0005, index, null);
  }
}
