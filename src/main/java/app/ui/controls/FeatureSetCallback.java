package app.ui.controls;

import com.google.googlenav.FriendDataSource;

/** Told the feature set asked of BackgroundFeatureSetManager.fetchFeatureSet (null: none). */
public interface FeatureSetCallback {
  void onLoaded(FriendDataSource source);
}
