package app.ui.controls;

/** Posts a deferred reload check for the screen. */
class LayerDelayedTask implements Runnable {

  /** The screen. */
  final ReloadableScreen screen;

  /** Constructor. */
  LayerDelayedTask(ReloadableScreen s) {
    this.screen = s;
  }

  @Override
  public void run() {
    // Only posts the check. MapViewRefreshTask decides later whether to reload.
    screen.controller.getDeferred().post(new MapViewRefreshTask(this), true);
  }
}
