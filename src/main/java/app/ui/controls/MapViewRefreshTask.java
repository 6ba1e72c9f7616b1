package app.ui.controls;

import com.google.googlenav.ui.view.android.ReloadableDialog;

/** Reloads the screen if its dialog is showing and ready. */
class MapViewRefreshTask implements Runnable {

  /** The host task. */
  final LayerDelayedTask task;

  /** Constructor. */
  MapViewRefreshTask(LayerDelayedTask t) {
    this.task = t;
  }

  @Override
  public void run() {
    // Reloads only when the dialog is a ReloadableDialog that is both showing and ready. Otherwise
    // it does nothing.
    if (task.screen.dialog instanceof ReloadableDialog) {
      if (task.screen.dialog.isShowing() && ((ReloadableDialog) task.screen.dialog).isReady()) {
        task.screen.reload();
      }
    }
  }
}
