package com.google.googlenav.ui;

import app.location.LocationProvider;

import com.google.googlenav.ui.wizard.CheckinSession;

/** What a wizard run takes from the screen: the device's location, the map's view, its session. */
public class UiContext {
  private final UiController controller;
  private final CheckinSession session;

  public UiContext(UiController controller, CheckinSession session) {
    this.controller = controller;
    this.session = session;
  }

  public LocationProvider getLocationProvider() {
    return LocationProvider.getInstance();
  }

  /** The map's view: its centre is where typed places are looked for. */
  public app.map.view.MapController getViewport() {
    return controller.getMapController();
  }

  public CheckinSession getSession() {
    return session;
  }
}
