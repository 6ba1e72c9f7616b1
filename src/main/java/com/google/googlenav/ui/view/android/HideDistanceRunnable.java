/*
 * Runnable that sets the given distance view to GONE, so it takes no layout space.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class HideDistanceRunnable implements Runnable {
  final DistanceView view;

  HideDistanceRunnable(DistanceView aThis) {
    view = aThis;
  }

  @Override
  public void run() {
    view.setVisibility(View.GONE);
  }
}
