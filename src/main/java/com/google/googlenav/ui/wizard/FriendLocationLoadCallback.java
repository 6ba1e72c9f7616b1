/*
 * First stage of the friend location fetch. A non-empty data source yields the self friend, and
 * its first location is queued as a contact load, which ContactLoadCallback continues. A friend
 * with no locations is reported as cancelled. A null or empty source drops the cached location for
 * the friend's cid and reports an error on the executor.
 */
package com.google.googlenav.ui.wizard;

import features.FeatureSetFetchListener;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import com.google.googlenav.ContactLoadRequest;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendLocationCache;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendList;

class FriendLocationLoadCallback implements FeatureSetFetchListener {
  final FriendLocationFetcher fetcher;
  final PlaceRef friend;
  final FriendLocationCallback callback;
  FriendLocationLoadCallback(
      FriendLocationFetcher fetcher,
      PlaceRef friend,
      FriendLocationCallback callback) {
    this.fetcher = fetcher;
    this.friend = friend;
    this.callback = callback;
  }

  @Override
  public void onFetched(FriendDataSource ds) {
    if (ds != null && ds.getCount() > 0) {
      Friend result = new FriendList(ds).getSelf();
      SearchResult[] locations = result.getLocations();
      if (locations.length < 1) {
        fetcher.postCallback(callback);
      } else {
        // Only the first location is used, and the request is stamped with the current clock time.
        SearchResult location = locations[0];
        long time = Config.getInstance().getClock().currentTimeMillis();
        ContactLoadRequest request = new ContactLoadRequest(
            location.getPosition(),
            2,
            location.getTitle(), time,
            new ContactLoadCallback(this, result, ds, location));
        TaskDispatcher.getInstance().add(request);
      }
    } else {
      FriendLocationCache.getInstance()
          .remove(friend.getCid());
      fetcher.executor.post(
          new LoadFailedRunnable(this), false);
    }
  }
}
