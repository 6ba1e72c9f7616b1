/*
 * Records the last lifecycle callback the activity reported as one of four state numbers, and
 * holds the activity from onCreate until onDestroy.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;

/** The navigation activity's lifecycle state, as the activity reports it. */
public class LifecycleTracker {
  public static final int CREATED = 1;
  public static final int RESUMED = 2;
  public static final int PAUSED = 3;
  public static final int DESTROYED = 4;

  private Activity activity;
  /**
   * 0 until onCreate runs, matching none of the constants, so isResumed is false.
   */
  private int state;

  public void onCreate(Activity activity) {
    this.activity = activity;
    state = CREATED;
  }

  public void onResume() {
    state = RESUMED;
  }

  public void onPause() {
    state = PAUSED;
  }

  public void onDestroy() {
    state = DESTROYED;
    // Dropped so getActivity returns null once destroyed.
    activity = null;
  }

  public int getState() {
    return state;
  }

  public boolean isResumed() {
    return state == RESUMED;
  }

  public Activity getActivity() {
    return activity;
  }
}
