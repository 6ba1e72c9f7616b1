/*
 * Keeps the floor picker visible while its hide animation runs, then sets it GONE so it no longer
 * takes up layout space.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
  final FloorPickerView view;
  HideAnimationListener(FloorPickerView flv) {
    view = flv;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }
  @Override
  public void onAnimationRepeat(Animation animation) {}
  @Override
  public void onAnimationStart(Animation animation) {
    view.setVisibility(View.VISIBLE);
  }
}
