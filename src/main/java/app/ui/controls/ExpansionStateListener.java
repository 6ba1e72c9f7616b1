package app.ui.controls;

/** Told that BackgroundFeatureSetManager.loadFeatureSet has kept (or dropped) the set. */
public interface ExpansionStateListener {
  void onComplete();
}
