package com.google.googlenav.suggest.android;

import android.view.View;

/**
 * A click that leaves the drop down closed stops adapter updates and the spinner.
 */
class ClickListener implements View.OnClickListener {
  final BaseSuggestView view;

  ClickListener(BaseSuggestView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // The view stays active only if the click shows the dropdown.
    view.focusActive = view.isPopupShowing();
    if (!view.focusActive) {
      // turn off spinner.
      view.setSpinning(false);
    } 
  }
}
