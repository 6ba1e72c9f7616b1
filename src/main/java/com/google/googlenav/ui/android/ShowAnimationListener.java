/*
 * Passes only the end of a show animation on to the floor picker's onShowAnimationEnd and ignores
 * start and repeat events.
 */
package com.google.googlenav.ui.android;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
  final FloorPickerView view;
  ShowAnimationListener (FloorPickerView flv) {
    view = flv;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
    view.onShowAnimationEnd();
  }
  @Override
  public void onAnimationRepeat(Animation animation) {}
  @Override
  public void onAnimationStart(Animation animation) {}
}
