package com.google.googlenav.mylocationnotifier;

import app.location.GmmLocation;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;

/**
 * Runs the my-location notifier's panels: which panel the action bar shows, the fix it was
 * shown for and the results handed to it.
 */
public class MyLocationNotifierManager {
  private final UiController uiController;
  private final LocationNotifier notifier;

  /** The place the place panel is about. */
  FriendRecord currentPlace;

  private NotifierPanel panel;
  private PlaceResults results;
  private GmmLocation location;

  public MyLocationNotifierManager(UiController uiController, LocationNotifier notifier) {
    this.uiController = uiController;
    this.notifier = notifier;
  }

  public UiController getUiController() {
    return uiController;
  }

  /** Shows the panel in the action bar (the accuracy panel, which checks the current fix). */
  void activate() {
    showPanel(new AccuracyNotifierPanel(this, true));
  }

  private void showPanel(NotifierPanel next) {
    dismissPanel();
    panel = next;
    panel.show();
  }

  /** Takes the current fix; false when there is none, so nothing is shown for it. */
  public boolean updateLocation(GmmLocation location) {
    if (location == null) {
      return false;
    }
    this.location = location;
    return true;
  }

  public GmmLocation getLocation() {
    return location;
  }

  public void setResults(PlaceResults results) {
    this.results = results;
  }

  public PlaceResults getResults() {
    return results;
  }

  /** Shows the current panel again, with the results handed to it (guess). */
  public void showResults() {
    NotifierPanel current = panel;
    if (current != null) {
      current.hide();
      current.show();
    }
  }

  /** Hides the panel and stops the notifier. */
  public void deactivate() {
    dismissPanel();
    notifier.onDeactivated(this);
  }

  /** Hides the panel; the notifier keeps running. */
  public void dismissPanel() {
    NotifierPanel current = panel;
    panel = null;
    if (current != null) {
      current.hide();
    }
  }

  NotifierPanel getPanel() {
    return panel;
  }
}
