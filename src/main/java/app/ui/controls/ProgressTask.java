/*
 * Background task for MainScreen that calls restoreParent on completion, closing the screen and
 * showing the data source saved when it was shown.
 */
package app.ui.controls;

import com.google.googlenav.android.AndroidSuggestListener;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class ProgressTask extends BackgroundTask {
  final MainScreen screen;

  ProgressTask(
      MainScreen screen,
      TaskRunner runner,
      AndroidSuggestListener ui,
      boolean cancellable) {
    super(runner, ui, cancellable);
    this.screen = screen;
  }

  @Override
  protected void onComplete() {
    screen.restoreParent();
  }
}
