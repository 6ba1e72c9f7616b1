package com.google.googlenav.ui.wizard;

import android.view.View;

/** The photo view's submit button: sends the photo, as the submit menu item does. */
class SubmitClickListener implements View.OnClickListener {
  final StepView view;

  SubmitClickListener(StepView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.host.submitPhoto();
  }
}
