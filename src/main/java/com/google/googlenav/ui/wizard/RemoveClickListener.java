package com.google.googlenav.ui.wizard;

import android.view.View;

/** The photo view's remove button: opens the policies page, as the remove menu item does. */
class RemoveClickListener implements View.OnClickListener {
  final StepView view;

  RemoveClickListener(StepView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.openPolicies();
  }
}
