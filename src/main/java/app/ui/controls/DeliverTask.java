package app.ui.controls;

import com.google.googlenav.FriendDataSource;

/** Hands a feature set to its listener (run on the UI thread). */
class DeliverTask implements Runnable {
  final BackgroundFeatureSetManager owner;
  final FeatureSetCallback listener;
  final FriendDataSource source;

  DeliverTask(BackgroundFeatureSetManager owner, FeatureSetCallback listener,
      FriendDataSource source) {
    this.owner = owner;
    this.listener = listener;
    this.source = source;
  }

  @Override
  public void run() {
    listener.onLoaded(source);
  }
}
