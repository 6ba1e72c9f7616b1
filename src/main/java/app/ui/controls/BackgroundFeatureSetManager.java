/*
 * Caches FriendDataSource objects by feature set id and loads or fetches them through background
 * tasks started with a shared TaskRunner. fetchFeatureSet answers from the synchronized map when
 * it holds the id and otherwise starts a FeatureSetFetchTask. deliver hands a source to the
 * callback, either through the suggest listener's execute or directly on the calling thread. Saved
 * sets live in LocalStorage under one key prefix, and a save error logs the exception and deletes
 * all of them.
 */
package app.ui.controls;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.LocalStorage;
import eventlog.DebugLog;
import tasks.TaskRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BackgroundFeatureSetManager {
  Map featureSets;
  private final TaskRunner storage;

  public BackgroundFeatureSetManager(TaskRunner tr) {
    // A synchronized map makes each single get or put atomic; the tasks receive this manager along
    // with the map.
    featureSets = Collections.synchronizedMap(new HashMap());
    this.storage = tr;
  }

  public void loadDefault() {
    loadFeatureSet(3, null, null, null);
  }

  public void loadFeatureSet(int featureSetId, FriendDataSource dataSource,
      AndroidSuggestListener suggestListener, ExpansionStateListener listener) {
    new SavedFeatureSetTask(this, storage,
        featureSetId, dataSource, listener, suggestListener).start();
  }

  public void fetchFeatureSet(int featureSetId,
      AndroidSuggestListener suggestListener, FeatureSetCallback listener) {
    FriendDataSource source =
      (FriendDataSource) featureSets.get(featureSetId);
    if (source != null) {
      deliver(source, listener, suggestListener);
    } else {
      new FeatureSetFetchTask(this, storage, featureSetId, listener,
          suggestListener).start();
    }
  }

  void deliver(FriendDataSource source, FeatureSetCallback listener,
      AndroidSuggestListener suggestListener) {
    if (suggestListener != null) {
      // With a suggest listener the callback runs inside a DeliverTask passed to that listener;
      // without one, onLoaded is called at once.
      suggestListener.execute(new DeliverTask(this, listener, source), false);
    } else {
      listener.onLoaded(source);
    }
  }

  public static void clearSavedSets(LocalStorage storage) {
    storage.deleteWithPrefix("SAVED_BGFS_");
  }

  static void handleSaveError(LocalStorage storage, Throwable e,
      String operation) {
    DebugLog.logException("BACKGROUND_FEATURE_SET_MANAGER" + operation, e);
    clearSavedSets(storage);
  }

}
