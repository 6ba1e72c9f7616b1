/*
 * For set 3, execute starts a friends load and returns; the list arrives later in onFriendsLoaded,
 * which turns it into records, caches them in owner.featureSets under the set id and only then
 * calls owner.deliver. The cache therefore holds the set before the listener hears of it.
 */
package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.friend.FriendList;
import com.google.googlenav.friend.FriendManager;

import tasks.BackgroundTask;
import tasks.TaskRunner;

/**
 * Fetches a feature set that is not kept yet. Set 3 is the user's friends with their locations:
 * they are loaded from the server, kept as a query's answer (the form SavedFeatureSetTask
 * stores), and delivered; other sets are delivered as none.
 */
class FeatureSetFetchTask extends BackgroundTask {
  final BackgroundFeatureSetManager owner;
  final int featureSetId;
  final FeatureSetCallback listener;
  final AndroidSuggestListener suggestListener;

  FeatureSetFetchTask(BackgroundFeatureSetManager owner, TaskRunner runner, int featureSetId,
      FeatureSetCallback listener, AndroidSuggestListener suggestListener) {
    super(runner);
    this.owner = owner;
    this.featureSetId = featureSetId;
    this.listener = listener;
    this.suggestListener = suggestListener;
  }

  @Override
  protected void execute() {
    // Only set 3 has a loader here; any other id is answered at once with null, so the listener
    // still gets a reply.
    if (featureSetId != 3) {
      owner.deliver(null, listener, suggestListener);
      return;
    }
    // The host's hooks are all empty and it gives no friend store, so this load touches no screen
    // state.
    FriendManager friends = new FriendManager(new FriendManager.MapHost() {
      @Override
      public void showLoading() {
      }

      @Override
      public void hideLoading() {
      }

      @Override
      public void clearSelection() {
      }

      @Override
      public void setState(byte state) {
      }

      @Override
      public FriendManager.FriendDirectory getFriendStore() {
        return null;
      }
    });
    friends.setListener(this::onFriendsLoaded);
    friends.load();
  }

  private void onFriendsLoaded(FriendList list) {
    QueryNormalizer source = null;
    // A null list caches nothing and delivers null.
    if (list != null) {
      FriendRecord[] records = new FriendRecord[list.size()];
      // Records keep the list's order: friend i becomes record i.
      for (int i = 0; i < records.length; i++) {
        records[i] = list.getFriend(i).getRecord();
      }
      // The records become the answer to an empty query, the form the kept sets take.
      source = new SearchRequestBuilder().setQuery("").build();
      source.setResults(records);
      owner.featureSets.put(featureSetId, source);
    }
    owner.deliver(source, listener, suggestListener);
  }
}
