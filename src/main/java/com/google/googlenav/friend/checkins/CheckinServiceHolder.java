/*
 * Lazily creates one BackgroundFeatureSetManager on the shared TaskExecutor and returns that same
 * instance on every later call to this holder.
 */
package com.google.googlenav.friend.checkins;

import com.google.googlenav.TaskExecutor;

import app.ui.controls.BackgroundFeatureSetManager;

public class CheckinServiceHolder {

  private BackgroundFeatureSetManager featureSetManager;

  /**
   * synchronized, so two threads making the first call together cannot each build a manager.
   */
  public synchronized BackgroundFeatureSetManager getFeatureSetManager() {
    if (featureSetManager == null) {
      featureSetManager = new BackgroundFeatureSetManager(TaskExecutor.getInstance());
    }
    return featureSetManager;
  }
}
