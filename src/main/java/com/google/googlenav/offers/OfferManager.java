package com.google.googlenav.offers;

import geo.LatLng;
import app.map.view.MapController;
import location.SpeedSource;

import app.ui.controls.LayerManager;
import app.ui.controls.ReportOverlay;

import eventlog.Logger;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

import scheduler.PeriodicTask;

import state.OfferContentHint;

import com.google.googlenav.AppConfig;
import com.google.googlenav.OfferRequest;
import com.google.googlenav.OfferRequestBuilder;
import com.google.googlenav.OfferUtil;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.ReportingCallback;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.clientparam.ExpandCommand;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendPreferences;
import com.google.googlenav.friend.SettingCallback;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.ActivityHost;

import java.util.Hashtable;

/**
 * Updates offers as necessary.
 */
public class OfferManager {

  /*
   * Guards pendingOffer, which is read and cleared by the refresh task and the
   * offer callbacks.
   */
  final Object lock = new Object();

  // Time interval between refreshes. If refreshInterval is not positive, the
  // refresh task is started without a repeat interval.
  private int refreshInterval = ExpandCommand.getOfferParameters().getRefreshInterval();

  // Starts the refresh task when the map controller notifies it.
  private final SpeedSource listener = new OfferManagerListener(this);

  /*
   * Location of the last offer request, or the first location seen by the
   * refresh task.
   */
  LatLng lastLocation;

  /*
   * Offer from the most recent refresh that has not been shown yet.
   */
  QueryNormalizer pendingOffer;

  // Task that requests offers when they can be shown.
  private final PeriodicTask checkTimer;

  // Task that drops stale pending offers and requests offers after moving.
  private final PeriodicTask refreshTimer;

  /**
   * Squared distance after which a pending offer is dropped.
   */
  long refreshWindow;
  final ActivityHost appState;

  private final UiController uiState;
  final MapController uiStateManager;
  private final LayerManager layerManager;

  public OfferManager(UiController uiState, MapController uiStateManager, ActivityHost appState, LayerManager layerManager) {
    this.uiState = uiState;
    this.uiStateManager = uiStateManager;
    // Registered before the timers are assigned. If the listener fires now, startRefreshing() sees
    // a null refreshTimer and does nothing.
    uiStateManager.addListener(listener);
    this.appState = appState;
    this.layerManager = layerManager;

    long refreshPeriod = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getRefreshPeriod();
    // Squared to compare directly with distanceSquaredTo. For example, a period of 100 gives a
    // window of 10000, computed in long.
    refreshWindow = refreshPeriod * refreshPeriod;
    appState.getUiState().getOfferState();
    refreshTimer = new OfferRefreshTask(this, TaskExecutor.getRunner());
    checkTimer = new OfferCheckTask(this, TaskExecutor.getRunner());
  }

  public void reloadRefreshSettings() {
    refreshInterval = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getRefreshInterval();
    long refreshPeriod = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getRefreshPeriod();
    refreshWindow = refreshPeriod * refreshPeriod;
    int newPeriod = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getInitialCheckDelay();
    // The new delay is saved to the preference store. RefreshPeriodListener then restarts the
    // check task with it as the period.
    FriendPreferences.setInt("OFFER_CONTENT_HINT_FIRST_REFRESH_PERIOD_PREFERENCE",
        newPeriod, new RefreshPeriodListener(this));
  }

  /**
   * Stops the refresh task, stores the check timer state and clears the
   * pending offer.
   */
  public void stopRefreshing() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
    // Records the remaining check delay and cancels the check task before the pending offer is
    // cleared.
    scheduleCheckRefresh();
    synchronized (lock) {
      // Under lock because the refresh task and the offer callbacks also read and clear it.
      pendingOffer = null;
    }
  }

  /**
   * Cancels the check timer and stores the time left until its next run, or
   * the initial check delay if it is not scheduled.
   */
  private synchronized void scheduleCheckRefresh() {
    if (checkTimer != null) {
      int period;
      long checkTimerPeriod = checkTimer.getNextRunTime();
      if (checkTimerPeriod > 0) {
        // Milliseconds until the next run. This is zero or negative if the run is already due, and
        // the int cast truncates values beyond int range.
        period = (int) (checkTimerPeriod - Config.getInstance().getClock().currentTimeMillis());
      } else {
        // A next run time of 0 or less means not scheduled, so the configured initial delay is
        // stored instead.
        period = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getInitialCheckDelay();
      }
      checkTimer.cancel();
      FriendPreferences.setInt("OFFER_CONTENT_HINT_FIRST_REFRESH_PERIOD_PREFERENCE", period,
          (SettingCallback) null);
    }
  }

  /**
   * Start the tasks to refresh the offer content periodically.
   */
  public void startRefreshing() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      // A non-positive interval leaves the task's previous period in place.
      if (refreshInterval > 0) {
        refreshTimer.setPeriod(refreshInterval);
      }
      refreshTimer.start();
    }
  }

  boolean canShowOffer() {
    // Offers stay suppressed while any directions, navigation or places layer is present, even
    // with good location quality.
    return AppConfig.getInstance().isOffersEnabled()
        && appState.getUiState().getOfferState().getStatus()
        == 1
        && layerManager.getDirectionsLayer() == null
        && layerManager.getNavigationLayer() == null
        && layerManager.getPlacesLayer() == null
        && uiStateManager.getLocationStatus().getQuality()
        >= com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getMinimumQuality();
  }

  boolean hasMovedFarEnough(LatLng loc) {
    if (canShowOffer()) {
      long minimumDistance =
          com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getMinimumDistance();
      // A null lastLocation counts as far enough. Squared comparison: a minimum of 500 needs a
      // squared distance of at least 250000.
      if (lastLocation == null
          || lastLocation.distanceSquaredTo(loc) >= minimumDistance * minimumDistance) {
        return true;
      }
    }
    return false;
  }

  void requestOffersAt(LatLng loc, String reason) {
    // Later moves are measured from here. The refresh task stays stopped until startRefreshing()
    // runs again.
    lastLocation = loc;
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
    sendOfferRequest(true, reason);
  }

  /**
   * Restarts the check task with the initial check delay and the given period.
   */
  final synchronized void restartCheckTimer(int defaultIntialCheckTimerDelay) {
    if (checkTimer != null) {
      checkTimer.cancel();
      int checkTimerPeriod = com.google.googlenav.clientparam.ExpandCommand.getOfferParameters().getInitialCheckDelay();
      if (checkTimerPeriod > 0) {
        checkTimer.setDelay(checkTimerPeriod);
      }
      if (defaultIntialCheckTimerDelay > 0) {
        checkTimer.setPeriod(defaultIntialCheckTimerDelay);
      }
      checkTimer.start();
    }
  }

  /**
   * Sends an offer request to the server, or shows the pending offer if there
   * is one and otherwise requests offers through the UI.
   */
  public void sendOfferRequest(boolean fromServer, String reason) {
    String u = null;
    String ub = "f";
    if (fromServer) {
      // Background request with source 28, sent straight to the dispatcher with no
      // OfferRequestListener attached.
      QueryNormalizer req = buildOfferRequest(fromServer);
      u = OfferUtil.toLogString(req);
      TaskDispatcher.getInstance().addRequest(req);
      Logger.log(2, req.getLocation().toString(), Logger.joinParams(new String[] {"q="
          + req.getQueryString(), "t="
          + req.getTypeCode(), "s="
          + req.getSourceCode(), "c="}));
    } else {
      // Update latest offer and clear.
      synchronized (lock) {
        ub = "t";
        if (pendingOffer != null) {
          u = OfferUtil.toLogString(pendingOffer);
          // restore offer from pending offer object.
          ReportOverlay offer = layerManager.createOverlay(pendingOffer);
          // Clears the message that OfferRequestListener may have cached after a failed request.
          appState.setCacheStateHint("");
          pendingOffer.setActivated(true);
          layerManager.addOverlay(offer);
          offer.setPriority((byte) 3);
          offer.setLogData(pendingOffer.getLogData());
          // Cleared under the lock so the same pending offer is shown at most once.
          pendingOffer = null;
          appState.getUiState().getZeroStateView().refresh();
        } else {
          // No pending offer. Rerequest as usual.
          appState.setCacheStateHint("");
          QueryNormalizer req = buildOfferRequest(fromServer);
          u = OfferUtil.toLogString(req);
          // Goes through the UI controller with OfferRequestListener attached, unlike the server
          // path.
          uiState.submitRequest(req, 0, true);
        }
      }
    }
    // ub records the path taken: "f" for the server path, "t" for the local one.
    Logger.log(88, "s", Logger.joinParams(new String[] {"t="
        + reason, "ub="
        + ub, u == null ? null : "u="
        + u}));
  }

  /**
   * Updates the offers if the homescreen is visible.
   */
  public void refreshIfNeeded() {
    if (appState.getUiState().isHomeScreenVisible()) {
      appState.getUiState().getZeroStateView().refresh();
      appState.refreshView();
    }
    // Runs whether or not the home screen is visible.
    ensureOfferState();
  }

  /**
   * Initializes the offer state if it is still unknown.
   */
  final void ensureOfferState() {
    if (appState.getUiState().getOfferState().getStatus()
        == -1) {
      appState.initializeOfferState();
    }
  }

  /**
   * Construct an OfferRequest initialized with the appropriate data for the
   * current state of the application.
   */
  protected QueryNormalizer buildOfferRequest(boolean fromServer) {
    @SuppressWarnings("unchecked")
    Hashtable uiState = new Hashtable();
    final String privacyDetails = "";
    uiState.put(5, new ReportingCallback(5,
        privacyDetails, null));
    OfferRequestBuilder requestBuilder =
        new OfferRequestBuilder().setViewport(uiStateManager.getViewport())
        .setZoomLevel(uiStateManager.getZoomLevel()).setMapMode(uiStateManager.getMapMode())
        .setQueryType(2).setResultCount(12).setQuery("*")
        .setExtraParams(uiState);
    if (fromServer) {
      requestBuilder.setBackgroundRequest(true);
      // Source 28 is used for server-triggered background requests and 27 for the UI path.
      requestBuilder.setSource("28");
    } else {
      requestBuilder.setSource("27");
    }
    if (!fromServer) {
      requestBuilder.setListener(new OfferRequestListener(this));
    }
    OfferRequest offerRequest = requestBuilder.build();
    return new QueryNormalizer(offerRequest, uiStateManager);
  }

  public void setPendingOffer(QueryNormalizer pendingOffer) {
    synchronized (lock) {
      this.pendingOffer = pendingOffer;
    }
  }

  public void showOfferDialog(int offerId) {
    // Taken before showing; OfferShownListener logs the time elapsed since then.
    long t1 = Config.getInstance().getClock().currentTimeMillis();
    // Ids at or below ID_NONE show nothing. The feature switcher must also be enabled.
    if (offerId > OfferContentHint.ID_NONE
        && ExpandCommand.getFeatureSwitcher().isOffersFeatureSwitcherEnabled()) {
      String html = getOfferTitle(offerId);
      uiState.getOfferBar().show(offerId, html,
          2131755201, 2131034132, 2131034133,
          4000, 0, new OfferDismissListener(this),
          new OfferShownListener(this, t1),
          88);
    }
  }

  private static String getOfferTitle(int offerId) {
    String html = null;
    if (offerId > OfferContentHint.ID_NONE) {
      // Id 1 uses string 803. Any other id above ID_NONE uses 802, and null is returned otherwise.
      html = (offerId == 1 ? Strings.get(803) : Strings.get(802));
    }
    return html;
  }
}
