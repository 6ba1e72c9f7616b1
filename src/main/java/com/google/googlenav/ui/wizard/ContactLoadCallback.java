/*
 * Second stage of the friend location fetch, run when a contact load finishes. A failed load posts
 * the fetcher's cancel runnable. A successful one starts a feature-set load on the same data
 * source, whose listener later delivers the stored location to the original callback.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ContactLoadListener;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.SearchResult;
import com.google.googlenav.friend.Friend;

class ContactLoadCallback implements ContactLoadListener {
  final FriendLocationLoadCallback loadCallback;
  final Friend result;
  final FriendDataSource ds;
  final SearchResult location;
  ContactLoadCallback (
      FriendLocationLoadCallback loadCallback,
      Friend result,
      FriendDataSource ds,
      SearchResult location) {
    this.loadCallback = loadCallback;
    this.result = result;
    this.ds = ds;
    this.location = location;
  }

  @Override
  public void onLoaded(boolean success) {
    if (!success) {
      loadCallback.fetcher.postCallback(loadCallback.callback);
    } else {
      // When the friend has no locations, nothing further is done here.
      if (result.getLocations().length >= 1) {
        loadCallback.fetcher.locationService.loadFeatureSet(
            3, ds, null,
            new ContactLoadErrorCallback(this));
      }
    }
  }
}
