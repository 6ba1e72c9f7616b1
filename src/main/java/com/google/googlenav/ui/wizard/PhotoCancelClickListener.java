package com.google.googlenav.ui.wizard;

import android.view.View;

/** The photo view's cancel button: leaves the upload, as the cancel menu item does. */
class PhotoCancelClickListener implements View.OnClickListener {
  final StepView view;

  PhotoCancelClickListener(StepView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    eventlog.Logger.log(101, view.host.getLogSource(), "cp");
    view.host.exit();
    if (view.host.callback != null) {
      view.host.callback.onBack();
    }
  }
}
