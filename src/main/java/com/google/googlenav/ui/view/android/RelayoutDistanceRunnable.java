/*
 * Runnable that asks the given distance view to measure and lay itself out again.
 */
package com.google.googlenav.ui.view.android;

class RelayoutDistanceRunnable implements Runnable {
  final DistanceView view;

  RelayoutDistanceRunnable(DistanceView aThis) {
    view = aThis;
  }

  @Override
  public void run() {
    view.requestLayout();
  }
}
