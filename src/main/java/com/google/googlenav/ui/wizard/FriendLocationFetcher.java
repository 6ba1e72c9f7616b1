/*
 * Starts a friend location fetch through the feature-set manager and keeps the manager and
 * executor that the later load callbacks reuse. Each fetch is logged, then
 * FriendLocationLoadCallback takes over. postCallback lets those callbacks report a cancellation
 * on the executor.
 */
package com.google.googlenav.ui.wizard;

import app.ui.controls.BackgroundFeatureSetManager;

import com.google.googlenav.PlaceRef;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.friend.FriendStats;

public class FriendLocationFetcher {
  final BackgroundFeatureSetManager locationService;
  final AndroidSuggestListener executor;
  public FriendLocationFetcher(BackgroundFeatureSetManager locationService,
      AndroidSuggestListener executor) {
    this.locationService = locationService;
    this.executor = executor;
  }

  public void fetchLocation(PlaceRef friend, FriendLocationCallback callback) {
    FriendStats.logLocationFetch();
    locationService.fetchFeatureSet(
        3, executor,
        new FriendLocationLoadCallback(this, friend, callback));
  }

  final void postCallback(FriendLocationCallback callback) {
    executor.post(
        new WizardCancelRunnable(this, callback), false);
  }

}
