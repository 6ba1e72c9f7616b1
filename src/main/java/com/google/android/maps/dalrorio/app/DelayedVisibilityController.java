package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.view.View;

/**
 * Encapsulates a view which will alternately be shown and then be hidden
 * after a certain time delay.
 */
public class DelayedVisibilityController {
  final NavigationView view;
  private final boolean animated;
  private final View target;
  private boolean visible;
  private Runnable pendingHide;

  public DelayedVisibilityController(NavigationView view, View target, boolean animated) {
    this.view = view;
    this.target = target;
    this.animated = animated;
    pendingHide = null;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Calling show again cancels the queued hide and restarts the delay, so at most one hide is
   * pending.
   */
  public void show(int delayMs) {
    if (pendingHide != null) {
      view.removeCallbacks(pendingHide);
    } else {
      pendingHide = new DelayedHideRunnable(this);
    }
    // Stops any running hide animation before the view is made visible again.
    target.clearAnimation();
    visible = true;
    Utils.animateVisibility(target, View.VISIBLE, animated);
    view.postDelayed(pendingHide, delayMs);
  }

  public void hide(boolean immediately) {
    if (pendingHide != null) {
      // There is a hide already pending; remove it so that only the
      // current request takes effect.
      view.removeCallbacks(pendingHide);
    }
    applyHide(immediately);
  }

  /**
   * Clears pendingHide, so the next show creates a new runnable. When immediately is true, 0 is
   * passed in place of the header_out animation.
   */
  final void applyHide(boolean immediately) {
    pendingHide = null;
    visible = false;
    Utils.setAnimation(target, immediately ? 0 : R.anim.header_out);
  }
}
