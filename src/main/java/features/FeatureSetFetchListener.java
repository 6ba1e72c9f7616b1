package features;

import app.ui.controls.FeatureSetCallback;

import com.google.googlenav.FriendDataSource;

/** A fetch's listener that names its answer onFetched. */
public interface FeatureSetFetchListener extends FeatureSetCallback {
  void onFetched(FriendDataSource source);

  @Override
  default void onLoaded(FriendDataSource source) {
    onFetched(source);
  }
}
