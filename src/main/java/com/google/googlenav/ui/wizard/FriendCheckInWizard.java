/*
 * Holds the state of one check-in session and runs it: choosing the place and audience, scanning
 * wifi, checking for a recent location, searching nearby and submitting through
 * FriendCheckInPresenter. FriendCheckInActions and the helper listeners read and write its
 * package-private fields directly, and most methods use wizardView, so a view must be set first. A
 * wifi scan starts in selectFriend and is stopped on submit, when the view is cleared, on
 * completion and by the cancel paths.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.ui.controls.BackgroundFeatureSetManager;
import app.location.GmmLocation;
import app.location.LocationProvider;
import overlay.MapOverlay;
import text.StringFormat;
import wifi.WifiScanRequester;

import android.accounts.Account;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.Strings;
import com.google.googlenav.TimeFormatter;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendDetail;
import com.google.googlenav.friend.FriendRecord;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.UiContext;

import java.util.ArrayList;
import java.util.List;

public class FriendCheckInWizard {
  final ActivityHost activity;
  final CheckinItemAdapter listener;
  final UiContext uiContext;
  final HomeSpeedbumpHelper speedbumpHelper;

  Account account;
  ContactWizardDialog wizardView = null;
  FriendCheckInPresenter presenter;
  PlaceRef selectedItem = null;
  /**
   * Null means no audience has been chosen; setSelectedFriends then leaves the view's audience as
   * it was.
   */
  List selectedFriends = null;
  /**
   * Replaced by a new list with capacity 10 each time a scan starts, and trimmed by
   * refreshWifiResults before submit.
   */
  List wifiResults;

  private WifiScanRequester wifiScanner;
  private FriendLocationRequester locationRequester;
  private boolean pendingCheckIn = false;
  private boolean sharingEnabled;

  private final CheckInCallbacks callbacks;
  private final EmptyPlaceholder adapterListener;
  final MapOverlay mapOverlay;

  public FriendCheckInWizard(ActivityHost activity, UiContext uiContext,
      BackgroundFeatureSetManager featureSetManager, boolean sharingEnabled,
      HomeSpeedbumpHelper speedbumpHelper, CheckinItemAdapter listener) {
    this.activity = activity;
    this.uiContext = uiContext;
    this.sharingEnabled = sharingEnabled;
    this.listener = listener;
    this.speedbumpHelper = speedbumpHelper;
    mapOverlay = new MapOverlay(activity.getSession());
    callbacks = new FriendCheckInActions(this);
    adapterListener = new EmptyPlaceholder(this);
    presenter = new FriendCheckInPresenter(activity.getFriendsModel(), featureSetManager,
        activity.getExecutor());
    presenter.setListeners(adapterListener, adapterListener);

    LocationProvider locationSource = uiContext.getLocationProvider();
    AndroidSuggestListener suggestListener = activity.getExecutor();
    locationRequester = new FriendLocationRequester(locationSource, suggestListener);
  }

  /**
   * Sets the underlying view associated with the wizard. Cleaning up wifi listeners is
   * managed here.
   */
  public void setWizardView(ContactWizardDialog view) {
    wizardView = view;
    if (view == null) {
      stopWifiScan();
    }
  }

  public CheckInCallbacks getCallbacks() {
    return callbacks;
  }

  public void selectFriend(PlaceRef friend) {
    startWifiScan();
    // A null friend starts the location flow: refresh, mark a check-in as pending, then request
    // one update. Otherwise the place is selected with no audience. Either way a fresh scan starts
    // first.
    if (friend == null) {
      presenter.refresh();
      pendingCheckIn = true;
      requestLocationUpdate();
    } else {
      setSelectedFriend(friend, null);
      setSelectedFriends((List) null);
      presenter.refresh();
    }
  }

  public boolean finishPendingCheckIn() {
    boolean returnValue = false;

    // While the overlay covers a hidden list nothing changes. Otherwise a pending check-in brings
    // the list back, returning true only when the list had been hidden.
    if (wizardView.isOverlayVisible() && !wizardView.isListVisible()) {
      // Nothing to do while the overlay is showing.
    } else if (pendingCheckIn) {
      if (!wizardView.isListVisible()) {
        wizardView.showListView();
        wizardView.hideOverlay();
        returnValue = true;
      }
    }
    return returnValue;
  }

  private void requestLocationUpdate() {
    wizardView.setQuery((String) null);
    locationRequester.requestLocation(new LocationUpdateHandler(this));
  }

  private void startWifiScan() {
    // Any earlier scan is stopped before its result list is replaced.
    stopWifiScan();
    Context context = MapContext.getContext();
    WifiManager wifiManager = (WifiManager)
        context.getSystemService(Context.WIFI_SERVICE);

    int maxWifiResults = getMaxWifiResults();
    wifiResults = new ArrayList(maxWifiResults);
    wifiScanner = new WifiScanRequester(
        context, wifiManager, new WifiResultsListener(this), maxWifiResults);
    wifiScanner.startScan();
  }

  final void stopWifiScan() {
    if (wifiScanner != null) {
      wifiScanner.stopScan();
    }
  }

  private void refreshWifiResults() {
    if (wifiResults != null) {
      // Example: with the first box unchecked the count is 1, so 7 results shrink to the first
      // one; with it checked, up to 10 are kept.
      int scanCount = getScanCount(wizardView.isFirstChecked());
      truncateList(wifiResults, scanCount);
    }
  }

  private static int getMaxWifiResults() {
    return 10;
  }

  static int getScanCount(boolean firstChecked) {
    return firstChecked ? getMaxWifiResults() : 1;
  }

  static void truncateList(List list, int count) {
    if (list.size() > count) {
      // Clearing the tail view removes those elements from the list in place; a list no longer
      // than count is left untouched.
      list.subList(count, list.size()).clear();
    }
  }

  protected void checkIn(String query) {
    GmmLocation location = getRecentLocation();
    // With no recent location, the view shows a retry state instead of searching.
    if (location == null) {
      wizardView.showRetry(189);
    } else {
      wizardView.setQuery(query);
      presenter.fetchNearby(location.getPoint().getLatitude(),
          location.getPoint().getLongitude());

      presenter.search(location, query);
    }
  }

  final GmmLocation getRecentLocation() {
    GmmLocation location = uiContext.getLocationProvider().getLastLocation();
    // A missing location, or one with time 0, counts as none. Anything 10 minutes old or more is
    // rejected: a location 599,999 ms old passes, and one 600,000 ms old fails.
    if (location == null || location.getTime() == 0) {
      return null;
    }
    long MAX_AGE = 10 * 60 * 1000;
    long age = Config.getInstance().getClock().currentTimeMillis() - location.getTime();
    if (age >= MAX_AGE) {
      return null;
    }
    return location;
  }

  void setSelectedFriend(PlaceRef item, FriendDetail friendDetail) {
    // The assert runs only with assertions enabled and expects a place with a location that allows
    // check-in. A null detail shows the waiting state; a present one hides the overlay.
    assert (isValidFriend(item));
    this.selectedItem = item;
    wizardView.bindFriend(item, friendDetail);
    if (friendDetail != null) {
      wizardView.hideOverlay();
    } else {
      wizardView.showWaiting(1542);
    }
  }

  void setSelectedFriends(List friends) {
    this.selectedFriends = friends;
    if (friends != null) {
      wizardView.setAudience(friends);
    }
  }

  final void submitCheckIn() {
    // The scan is stopped before the list is trimmed and sent with the query and the audience.
    stopWifiScan();
    refreshWifiResults();
    presenter.checkIn(selectedItem, wifiResults,
                          wizardView.getQuery(), selectedFriends);
    wizardView.showWaiting(180);
  }

  private boolean isValidFriend(PlaceRef item) {
    if (item == null || item.getLocation() == null) {
      return false;
    }
    return item.isCheckInAllowed();
  }

  final void showFriendDialog() {
    // With sharing enabled and a place cid, a silent cid search titled with the formatted text is
    // sent; otherwise that text is shown as a toast. Both paths then stop the scan and report
    // completion.
    if (sharingEnabled && selectedItem.getCid() != null) {
      sendCheckInRequest(
          selectedItem.getCid(), StringFormat.format(
          Strings.get(174),
          new String[]{TimeFormatter.format(selectedItem.getData())}));
    } else {
      MapContext.showToast(StringFormat.format(
              Strings.get(174),
              new String[]{TimeFormatter.format(selectedItem.getData())}), 1);
    }
    stopWifiScan();
    listener.onComplete();
  }

  private void sendCheckInRequest(String cid, String title) {
    // If the place list is showing, a reload task is queued and the activity is refreshed before
    // the search is submitted.
    if (activity.getViewState().isPlaceListShown()) {
      activity.getTaskQueue().add(new ReloadPlacesTask(16));
      activity.refresh();
    }

    activity.getSearchManager().submit(new SearchRequestBuilder().setTitle(title)
        .setQuery("cid:" + cid)
        .setSearchType(2)
        .setSilent(true)
        .setRefresh(true)
        .setListener(new FriendRequestListener(this)).build());
  }

  boolean isSelfOnly(List audiences) {
    // True only for a single-element list equal to the self record; an empty or two-element list
    // gives false.
    if (audiences.size() != 1) {
      return false;
    }
    FriendRecord self = FriendRecord.getSelf();
    return self.equals(audiences.get(0));
  }
}
