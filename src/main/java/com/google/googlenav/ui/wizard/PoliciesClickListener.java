package com.google.googlenav.ui.wizard;

import android.view.View;

/** The photo view's policies link: opens the policies page. */
class PoliciesClickListener implements View.OnClickListener {
  final StepView view;

  PoliciesClickListener(StepView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.openPolicies();
  }
}
