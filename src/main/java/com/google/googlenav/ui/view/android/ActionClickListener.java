/*
 * Tapping the attached view makes the place view's details source perform action 2313, with -1 and
 * a null argument.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * On click listener for the plus button.
 */
class ActionClickListener implements View.OnClickListener {

  final TabbedPlaceView tabView;

  ActionClickListener(TabbedPlaceView tabView) {
    this.tabView = tabView;
  }

  @Override
  public void onClick(View v) {
    tabView.detailsSource.performAction(2313, -1, null);
  }
}
