/*
 * Runnable that sets the given distance view to VISIBLE, undoing a hide that set it to GONE.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class ShowDistanceRunnable implements Runnable {
  final DistanceView view;

  ShowDistanceRunnable(DistanceView aThis) {
    view = aThis;
  }

  @Override
  public void run() {
    view.setVisibility(View.VISIBLE);
  }
}
