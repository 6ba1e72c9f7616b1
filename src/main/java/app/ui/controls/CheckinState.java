package app.ui.controls;

/** Tells a saved feature set's listener, on the UI thread, that the set is kept. */
class CheckinState implements Runnable {
  final SavedFeatureSetTask task;

  CheckinState(SavedFeatureSetTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.callback.onComplete();
  }
}
