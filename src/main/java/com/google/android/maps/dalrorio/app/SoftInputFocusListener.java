package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A simple OnFocusChangeListener that automatically triggers the soft
 * keyboard when the view gets focus.
 */
class SoftInputFocusListener implements View.OnFocusChangeListener {

  SoftInputFocusListener(DialogManager host) {
    this.host = host;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    // Acts only when focus is gained. The dialog or its window may be null, and then nothing
    // changes.
    if (focused && host.dialog != null) {
      Window window = host.dialog.getWindow();
      if (window != null) {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    }
  }

  final DialogManager host;
}
