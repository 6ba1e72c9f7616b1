package com.google.googlenav.mylocationnotifier;

import com.google.googlenav.ui.UiController;

/** The my-location notifier of the main screen: whether it runs, started and stopped by the menu. */
public class LocationNotifier {
  private final UiController uiController;
  private boolean active;
  private MyLocationNotifierManager manager;

  public LocationNotifier(UiController uiController) {
    this.uiController = uiController;
  }

  /** Whether the notifier runs (it then owns the action bar's header). */
  public boolean isActive() {
    return active;
  }

  /** Starts the notifier: its panel shows in the action bar. */
  public void start() {
    active = true;
    final MyLocationNotifierManager started = new MyLocationNotifierManager(uiController, this);
    manager = started;
    // Queued behind the header reset a stop just posted, so the new header is not cleared by it.
    uiController.getUiHandler().post(new Runnable() {
      @Override
      public void run() {
        if (manager == started) {
          started.activate();
        }
      }
    }, true);
  }

  public void stop() {
    active = false;
    MyLocationNotifierManager current = manager;
    manager = null;
    if (current != null) {
      current.dismissPanel();
    }
  }

  /** A manager's panel left the screen: the notifier stops if that manager is still its own. */
  void onDeactivated(MyLocationNotifierManager deactivated) {
    if (deactivated == manager) {
      stop();
    }
  }

  /** The manager of the running notifier, or null. */
  public MyLocationNotifierManager getManager() {
    return manager;
  }
}
