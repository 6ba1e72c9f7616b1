/*
 * Asks the location provider for one update. It wraps the listener in a LocationRequestCallback,
 * which is held in pendingCallback until it fires; the callback then clears that field and replays
 * the result on the executor. A new request replaces the held callback.
 */
package com.google.googlenav.ui.wizard;

import app.location.LocationProvider;
import app.location.LocationUpdateListener;

import com.google.googlenav.android.AndroidSuggestListener;

public class FriendLocationRequester {
  LocationRequestCallback pendingCallback;
  private final LocationProvider locationSource;
  final AndroidSuggestListener executor;

  public FriendLocationRequester(LocationProvider locationSource,
      AndroidSuggestListener executor) {
    this.locationSource = locationSource;
    this.executor = executor;
  }

  public void requestLocation(LocationUpdateListener listener) {
    pendingCallback = new LocationRequestCallback(this, listener);
    locationSource.requestSingleUpdate(pendingCallback);
  }
}
