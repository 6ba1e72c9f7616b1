package com.google.googlenav.mylocationnotifier;

/** The my-location notifier of the main screen: whether it runs, started and stopped by the menu. */
public class LocationNotifier {
  private boolean active;

  /** Whether the notifier runs (it then owns the action bar's header). */
  public boolean isActive() {
    return active;
  }

  public void start() {
    active = true;
  }

  public void stop() {
    active = false;
  }
}
