package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import com.google.android.maps.driveabout.app.DestinationViewHelper;
import com.google.android.maps.driveabout.widgets.TravelModeSelector;
import app.location.GmmLocation;
import com.google.googlenav.provider.SearchHistoryProvider;
import directions.RoadGraph;
import java.util.ArrayList;
import java.util.List;
import prefs.DisclaimerPreferences;

/**
 * The destination screen: disclaimer, location checks, then the list of destinations (home,
 * recent searches); picking one starts navigation through a navigation URI.
 */
public class DestinationActivity extends Activity {
  public boolean controlsVisible = true;
  public TitleMenuHelper panel;
  public TitleMenuHelper activePanel;
  public GmmLocation currentLocation;
  public boolean launchedSettings;
  public DialogManager settings;
  public List<SuggestionItem> titleMenuData;
  public Uri destinationStore = SearchHistoryProvider.suggestionsUri;
  public Object destinationAdapter;
  public TitleMenuHelper menuHelper;
  public TravelModeSelector travelModeSelector;
  /** The travel mode navigation starts with (0 driving, 2 walking, 3 bicycling). */
  public int travelMode;

  private final DestinationViewHelper viewHelper = new TitledActionBarSetup(this);
  private LocationManager locationManager;
  private LocationUpdateListener locationListener;
  /** Destination asked for before the first fix; navigation starts once a fix arrives. */
  private String pendingDestination;
  private int pendingType;
  private String lastDestination;
  private int lastType;
  private RoadGraph[] routes;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settings = new DialogManager(this);
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    Uri data = getIntent().getData();
    String label = data == null ? null : data.getQueryParameter("q");
    if (DisclaimerPreferences.getBoolean(this, "Show Disclaimer", true)) {
      settings.showDisclaimerDialog(new DisclaimerAcceptListener(this, label),
          new CancelFinishListener(this));
    } else {
      onDisclaimerAccepted(label);
      continueStartup();
    }
  }

  /** The disclaimer was accepted; a destination the screen was opened with is kept for later. */
  public void onDisclaimerAccepted(String label) {
    if (label != null && label.length() > 0) {
      pendingDestination = label;
      pendingType = SuggestionItem.TYPE_DESTINATION;
    }
  }

  /** After the disclaimer: location checks, the destination list and location updates. */
  public void continueStartup() {
    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      settings.showFirstRunDialog(new GpsEnableListener(this), new ExitOnCancelListener(this),
          null);
    } else if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      settings.showPermissionDialog(new LocationSettingsListener(this),
          new DialogFinishListener(this));
    }
    titleMenuData = loadDestinations();
    viewHelper.initViews();
    menuHelper = panel;
    destinationAdapter = panel;
    ListView list = new ListView(this);
    list.setAdapter(panel);
    list.setOnItemClickListener(new SuggestionClickListener(this));
    setContentView(list);
    if (locationListener == null) {
      locationListener = new LocationUpdateListener(this);
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
          locationListener);
    }
  }

  /** Home first (a destination), then the recent searches, newest first (queries). */
  private List<SuggestionItem> loadDestinations() {
    List<SuggestionItem> items = new ArrayList<SuggestionItem>();
    String home = DisclaimerPreferences.getString(this, "HomeAddress", null);
    if (home != null) {
      items.add(new SuggestionItem(SuggestionItem.TYPE_DESTINATION, home));
    }
    items.addAll(TitleMenuHelper.readQueries(this, destinationStore));
    return items;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (launchedSettings) {
      // Back from the location settings: check again.
      launchedSettings = false;
      settings.dismissDialogs();
      continueStartup();
    }
  }

  @Override
  protected void onStop() {
    viewHelper.onStop();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    if (locationListener != null) {
      locationManager.removeUpdates(locationListener);
    }
    settings.dismissDialogs();
    super.onDestroy();
  }

  /** The first fix: a navigation asked for before it starts now. */
  public void onFirstLocation() {
    if (pendingDestination != null) {
      String destination = pendingDestination;
      pendingDestination = null;
      startNavigation(destination, pendingType);
    }
  }

  /** Routes for the last destination; none means the route failed: offer to retry. */
  public void onRoutesUpdated(RoadGraph[] alternates) {
    routes = alternates;
    if (alternates == null || alternates.length == 0) {
      settings.showCancelableDialog(new RetryDialogClickListener(this),
          new DialogFinishListener(this));
    }
  }

  public RoadGraph[] getRoutes() {
    return routes;
  }

  /** The start button: navigate to the first destination of the list. */
  public void startNavigation() {
    for (SuggestionItem item : titleMenuData) {
      if (item.getType() == SuggestionItem.TYPE_DESTINATION) {
        startNavigation(item.getDestination(), getDialogType(item));
        return;
      }
    }
  }

  /**
   * Opens the navigation screen (the activity taking navigation URIs) with a URI for the
   * destination, searched around the current location; without a fix yet it waits for the first.
   */
  public void startNavigation(String destination, int type) {
    lastDestination = destination;
    lastType = type;
    if (currentLocation == null) {
      pendingDestination = destination;
      pendingType = type;
      return;
    }
    String center = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
    Intent intent = new Intent(Intent.ACTION_VIEW, UrlBuilder.buildNavigationUri(destination,
        center, null, travelMode == 2 ? "w" : travelMode == 3 ? "b" : null,
        Integer.toString(type)));
    launchIntent(intent);
  }

  /** A query row: the navigation URI's destination is a query, which the route request resolves. */
  public void searchFor(String query) {
    startNavigation(query, SuggestionItem.TYPE_QUERY);
  }

  public void retry() {
    if (lastDestination != null) {
      startNavigation(lastDestination, lastType);
    }
  }

  public void launchIntent(Intent intent) {
    startActivity(intent);
  }

  /** How a suggestion starts navigation (its row type; it goes into the URI's entry field). */
  public static int getDialogType(SuggestionItem item) {
    return item.getType();
  }
}
