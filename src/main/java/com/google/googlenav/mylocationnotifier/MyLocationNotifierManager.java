package com.google.googlenav.mylocationnotifier;

import app.location.GmmLocation;

import com.google.googlenav.AsyncTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.UiController;

import geo.LatLng;

import java.util.Arrays;

/**
 * Runs the my-location notifier's panels: which panel the action bar shows, the search for the
 * places around the fix and the results handed to it.
 */
public class MyLocationNotifierManager implements QueryNormalizer.ResultListener {
  private final UiController uiController;
  private final LocationNotifier notifier;

  /** The place the place panel is about. */
  FriendRecord currentPlace;

  private NotifierPanel panel;
  private PlaceResults results;
  private QueryNormalizer search;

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

  private void showPanel(final NotifierPanel next) {
    // The header being replaced leaves the window without stopping the notifier.
    if (panel != null && panel.headerView != null) {
      panel.headerView.setShouldDeactivateOnDetach(false);
    }
    dismissPanel();
    panel = next;
    // Queued behind the header reset the hide just posted, so the new header is not cleared by it.
    uiController.getUiHandler().post(new Runnable() {
      @Override
      public void run() {
        if (panel == next) {
          next.show();
        }
      }
    }, true);
  }

  /**
   * Takes the current fix; false when there is none, so nothing is shown for it. The first fix
   * taken starts a search for the places around it (the panel hears of them in updateResults).
   */
  public boolean updateLocation(GmmLocation location) {
    if (location == null) {
      return false;
    }
    if (search == null) {
      search = new SearchRequestBuilder()
          .setLocation(new LatLng(location.getLatitude(), location.getLongitude()))
          .setMyLocation(true)
          .setSearchNearBy(true)
          .setListener(this)
          .build();
      AsyncTasks.TaskDispatcher.getInstance().addRequest(search);
    }
    return true;
  }

  /** The places around the fix: the panel showing takes them, on the UI thread. */
  @Override
  public void onResult(final QueryNormalizer answered) {
    uiController.getUiHandler().post(new Runnable() {
      @Override
      public void run() {
        if (answered != search || panel == null || answered.isFailed()) {
          return;
        }
        panel.updateResults(Arrays.asList(answered.getResults()), answered.getTitle());
        showResults();
      }
    }, false);
  }

  public void setResults(PlaceResults results) {
    this.results = results;
  }

  public PlaceResults getResults() {
    return results;
  }

  /** The panel the action bar shows (or is about to show), or null. */
  NotifierPanel getPanel() {
    return panel;
  }

  /**
   * Shows the place panel ("are you at X?") for the first of the results handed to the manager
   * (guess: the nearest place); without places the current panel stays.
   */
  public void showResults() {
    if (results == null || results.getPlaces() == null || results.getPlaces().isEmpty()) {
      return;
    }
    currentPlace = (FriendRecord) results.getPlaces().get(0);
    showPanel(new PlaceNotifierPanel(currentPlace, this, results, true));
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
}
