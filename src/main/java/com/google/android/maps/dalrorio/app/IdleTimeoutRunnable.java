package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.NavigationView;

import android.os.SystemClock;

/**
 * Switches the view to its idle state once five seconds have passed
 * since the view's last update.
 */
public class IdleTimeoutRunnable implements Runnable {
  final NavigationView view;

  public IdleTimeoutRunnable(NavigationView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Example: last update 3200 ms ago, so this reposts itself for the remaining 1800 ms.
    long elapsed = SystemClock.uptimeMillis() - view.lastMapButtonsShownTime;
    if (elapsed >= 5000L) {
      // Time's up - do the idle transition.
      view.hideMapButtons(true);
    } else {
      // The view was updated since this Runnable was scheduled -
      // reschedule it for the remaining time.
      view.postDelayed(this, 5000L - elapsed);
    }
  }
}
