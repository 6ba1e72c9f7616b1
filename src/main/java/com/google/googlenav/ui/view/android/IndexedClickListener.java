package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

/**
 * Click listener that passes a fixed index to the dialog.
 */
class IndexedClickListener extends ClickHandler {
  final ActionButtons helper;
  final int index;

  IndexedClickListener(ActionButtons helper, int index) {
    this.helper = helper;
    this.index = index;
  }

  /**
   * Reports the fixed index given at construction to the dialog held by the helper.
   */
  @Override public void handleClick(View v) {
    helper.mapView.onIndexClicked(index);
  }
}
