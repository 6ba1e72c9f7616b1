package features;

import app.ui.controls.ExpansionStateListener;

/** A load's listener that names its answer onLoaded. */
public interface FeatureSetLoadListener extends ExpansionStateListener {
  void onLoaded();

  @Override
  default void onComplete() {
    onLoaded();
  }
}
