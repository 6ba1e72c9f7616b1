package com.google.android.maps;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import com.google.android.apps.maps.R;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.android.MapContext;

/** The app's main activity: the map. It starts the app through its MapContext. */
public class MapsActivity extends BaseMapsActivity
    implements com.google.googlenav.android.MapsHost {
  private MapContext mapContext;

  /** The main activity behind a context, or null. */
  public static MapsActivity getMapsActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof MapsActivity) {
        return (MapsActivity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    com.google.googlenav.ui.MapContext.setContext(this);
    com.google.googlenav.ui.view.android.WizardFactory.init(this);
    com.google.googlenav.mylocationnotifier.NotifierPanel.setMapsActivity(this);
    setContentView(R.layout.maps_activity);
    mapContext = new MapContext(this);
    attachMap();
    mapContext.start();
    menuController = new app.ui.controls.MainMenuController(mapContext.getUiController(), this);
  }

  private com.google.googlenav.ui.android.AndroidVectorView mapView;
  private boolean screenDrawn;

  /** Attaches the map view of the layout to the map, with the buttons over it. */
  private void attachMap() {
    mapView = (com.google.googlenav.ui.android.AndroidVectorView) findViewById(R.id.vector_map_view);
    com.google.googlenav.ui.android.ButtonContainer buttons =
        (com.google.googlenav.ui.android.ButtonContainer) findViewById(R.id.button_container);
    mapView.attach(mapContext, buttons);
    // The indoor floor picker, listing the floors of the buildings among the shown places.
    com.google.googlenav.ui.android.FloorPickerController.create(buttons.getFloorPickerView(),
        mapContext.getUiController(), mapView);
    // The touch-screen buttons over the map, with the zoom buttons where pinch zoom is missing.
    // The layers (measuring) create their buttons through them too.
    com.google.googlenav.ui.view.TouchscreenButtons touchButtons =
        new com.google.googlenav.ui.view.TouchscreenButtons(buttons, mapView, buttons);
    com.google.googlenav.ui.view.TouchscreenButtons.setInstance(touchButtons);
    touchButtons.initialize(mapContext.getUiController());
    final com.google.googlenav.ui.MapControlsController controls =
        com.google.googlenav.ui.MapControlsController.isControlsAllowed()
            ? new com.google.googlenav.ui.MapControlsController(mapContext.getMapController())
            : null;
    if (controls != null) {
      controls.createControls();
    }
    // Screen readers see the map, my location and the shown places as items of the map view,
    // listed again when a layer changes or the map comes to rest. The options menu follows the
    // layer on top.
    final app.bubble.MapItemAccessibilityHelper accessibility =
        new app.bubble.MapItemAccessibilityHelper(mapView.getMapView(),
            mapContext.getUiController());
    mapContext.getLayerManager().addListener(new app.ui.controls.LayerListener() {
      @Override
      public void onLayerShown(app.ui.controls.MapLayer layer) {
        mapView.post(accessibility::refreshItems);
        invalidateOptionsMenu();
      }

      @Override
      public void onLayerHidden(app.ui.controls.MapLayer layer) {
        mapView.post(accessibility::refreshItems);
        invalidateOptionsMenu();
      }

      @Override
      public void onLayerUpdated(app.ui.controls.MapLayer layer) {
        mapView.post(accessibility::refreshItems);
      }
    });
    mapContext.getUiController().getMapState().addListener(new mapstate.MapStateListener() {
      @Override
      public void onCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
          int animationDurationMs, int cause) {
      }

      @Override
      public void onMapIdle() {
        mapView.post(accessibility::refreshItems);
        // A zoom button at its zoom limit hides.
        if (controls != null) {
          controls.refreshControls();
        }
      }
    });
    // The map controller projects over the view's size.
    mapView.addSizeListener((width, height) -> mapContext.getMapController().setViewSize(width, height));
  }

  /**
   * Back goes to the layer that takes input, as its back command (8); a layer that neither takes
   * it nor closes is taken away, so back steps through the layers. With none, the screen closes.
   */
  @Override
  public void onBackPressed() {
    app.ui.controls.LayerManager layers = mapContext.getLayerManager();
    app.ui.controls.MapLayer layer = layers.getActiveLayer();
    if (layer == null) {
      super.onBackPressed();
    } else if (!layer.dispatchEvent(new event.WizardEvent(android.view.KeyEvent.KEYCODE_BACK, 0, 8,
        false)) && layers.getLayers().contains(layer)) {
      layers.removeLayer(layer);
    }
  }

  /** The map view. */
  public com.google.googlenav.ui.android.AndroidVectorView getView() {
    return mapView;
  }

  /** The map screen has been drawn: the first time, the start is reported complete. */
  public void screenDrawn() {
    if (!screenDrawn) {
      screenDrawn = true;
      reportFullyDrawn();
    }
  }

  /** The app's state on this screen: its start orchestrator, which holds the UI controller. */
  public MapContext getState() {
    return mapContext;
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.release();
    app.location.LocationProvider locationProvider = app.location.LocationProvider.getInstance();
    if (locationProvider != null) {
      locationProvider.onResume();
    }
    // The saved items sync with the server when the app comes to the front.
    app.items.WizardSession items = app.items.SuggestServices.getInstance().getSession();
    items.resume();
    items.refreshAction(true, app.items.WizardAction.ON_RESUME);
  }

  @Override
  protected void onPause() {
    mapView.refresh();
    mapView.onPause();
    app.location.LocationProvider locationProvider = app.location.LocationProvider.getInstance();
    if (locationProvider != null) {
      locationProvider.onPause();
    }
    // Changes to the saved items go to the server before the app leaves the front.
    app.items.WizardSession items = app.items.SuggestServices.getInstance().getSession();
    items.refreshAction(false, app.items.WizardAction.UPDATE_ITEM);
    items.pause();
    // The search results are kept for the next start.
    getState().getLayerManager().saveLayers();
    super.onPause();
  }

  /** Leaving the screen stops the background work: the map data cache and the screen's layers. */
  @Override
  protected void onStop() {
    Bundle extras = new Bundle();
    extras.putBoolean("is_finishing", isFinishing());
    new com.google.googlenav.android.background.BackgroundStopHandler(extras).stopBackgroundWork();
    super.onStop();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mapContext.getUiController().getActivityHost()
        .onActivityResult(requestCode, resultCode, data);
    com.google.googlenav.android.AndroidLauncher.getInstance()
        .onActivityResult(requestCode, resultCode, data);
  }

  /** Routes the activity's intent (the launch intent, or a new one) to what it asks for. */
  public void handleIntent() {
    new com.google.googlenav.android.IntentHandler(this, mapContext.getUiController(),
        mapContext.getMapController()).handleIntent();
    // A launch with a start point for the intersection explorer (the extra it reads) starts it,
    // once per process: the explorer is a singleton whose views stay with the first screen.
    if (explorerLayer == null && getIntent() != null
        && getIntent().hasExtra("android.intent.extra.INIT_LATLON")) {
      com.google.googlenav.intersectionexplorer.IntersectionExplorer.toggleIntersectionExplorer(
          mapContext.getUiController(), true);
      explorerLayer = new com.google.android.maps.dalrorio.vector.VectorLayer();
      mapView.getMapView().addOverlay(explorerLayer);
      com.google.googlenav.intersectionexplorer.IntersectionExplorer.getInstance()
          .setOverlay(explorerLayer);
    }
  }

  private static com.google.android.maps.dalrorio.vector.VectorLayer explorerLayer;

  @Override
  protected void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    if (mapContext.isLoaded()) {
      handleIntent();
    }
  }

  /** The manifest keeps the activity through rotations: the screens that follow them are told. */
  @Override
  public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    com.google.googlenav.common.ConfigObservers.notifyChanged(newConfig);
  }

  // MapsHost: what an intent asks of this screen.

  @Override
  public android.app.Activity getActivity() {
    return this;
  }

  @Override
  public String resolveType(android.content.Intent intent) {
    return intent.resolveType(this);
  }

  @Override
  public String getPostalAddress(android.net.Uri addressUri) {
    android.database.Cursor cursor = getContentResolver().query(addressUri, new String[] {
        android.provider.ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
        null, null, null);
    if (cursor == null) {
      return null;
    }
    try {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  @Override
  public com.google.googlenav.android.AndroidSuggestListener getUiThreadHandler() {
    return mapContext.getSuggestListener();
  }

  @Override
  public void resetForInvocation() {
    mapContext.getUiController().resetView();
  }

  @Override
  public void saveQueryToHistory(String query, String hint, geo.LatLng location) {
    ranked.SearchHistory history = ranked.SearchHistory.getInstance();
    history.add(query, hint, com.google.googlenav.SearchOrigin.NONE);
    history.flush();
    com.google.googlenav.provider.SearchHistoryProvider.recordSearch(this,
        com.google.googlenav.QueryNormalizer.normalize(query), query, location);
  }

  /** Shows a saved (starred) place: its search by id, as a results layer. */
  @Override
  public void showStarDetails(String cid) {
    mapContext.getUiController().getUi().getPanels().getFeaturedPanel().showPlace(cid);
  }

  @Override
  public void showStarOnMap(String cid) {
    showStarDetails(cid);
  }

  @Override
  public com.google.googlenav.SearchOrigin showBubbleForRecentPlace(String cid) {
    showStarDetails(cid);
    return com.google.googlenav.SearchOrigin.MAP;
  }

  @Override
  public void startBusinessDetailsLayer(com.google.googlenav.FriendRecord placemark) {
    com.google.googlenav.QueryNormalizer query = new com.google.googlenav.SearchRequestBuilder()
        .setQuery(placemark.getTitle()).setLocation(placemark.getLocation()).build();
    query.setResults(new com.google.googlenav.FriendRecord[] {placemark});
    app.ui.controls.DetailsSource results = new app.ui.controls.DetailsSource(
        mapContext.getUiController(), new map.Projection(mapContext.getMapController()),
        mapContext.getMapController(), null, query);
    mapContext.getUiController().showLayer(results);
    results.applyResult(query, false, true);
  }

  @Override
  public void startBusinessDetailsLayer(String placeId, boolean insitu) {
    showStarDetails(placeId);
  }

  @Override
  public void startBusinessRatings(com.google.googlenav.FriendRecord placemark, String source) {
    new com.google.googlenav.ui.wizard.ContributeNavigator(this, source, placemark.isInSitu())
        .start(placemark);
  }

  @Override
  public void startBusinessRatings(String placeId, String source, boolean insitu) {
    new com.google.googlenav.ui.wizard.ContributeNavigator(this, source, insitu).start(placeId);
  }

  // The screens below are not in the build yet (settings, transit, friends, my places and
  // offers: their issues bring them); until then these intents show the map.

  @Override
  public void startPhotoUploadWizard(com.google.googlenav.FriendRecord place, String path,
      String source, com.google.googlenav.ui.wizard.WizardStepCallback callback) {
    mapContext.getUiController().getActivityHost().getPhotoUploadWizard()
        .start(place, path, false, callback);
  }

  @Override
  public void startSettingsActivity() {
    startActivity(new android.content.Intent(this,
        com.google.android.maps.dalrorio.app.SettingsActivity.class));
  }

  @Override
  public void startLatitudeSettingsActivity() {
    latitudeSettings = new com.google.googlenav.settings.SettingsScreen(
        com.google.googlenav.friend.reporting.ReportingSettings.getInstance(this,
            new com.google.googlenav.friend.reporting.LocationCipher(
                com.google.googlenav.friend.reporting.SecretKeyProvider.getKey(this))));
    latitudeSettings.show();
  }

  private com.google.googlenav.settings.SettingsScreen latitudeSettings;

  /** The location settings last opened (LOCATION_SETTINGS action), or null. */
  public com.google.googlenav.settings.SettingsScreen getLatitudeSettings() {
    return latitudeSettings;
  }

  @Override
  public void startTransitNavigationLayer() {
    // Transit navigation over the steps of the transit route last asked for.
    route.Route route = mapContext.getUiController().getDirectionsWizard().getRoute();
    if (route != null && route.isTransit()) {
      java.util.Vector<com.google.googlenav.LayerItem> stops = new java.util.Vector<>();
      for (int i = 0; i < route.getStepCount(); i++) {
        stops.addElement(new model.ListModel.Stop(route.getStep(i).getType(),
            route.getStep(i).getPoint(), route.getStep(i).getText()));
      }
      if (mapContext.getUiController().getDirectionsWizard().getPage() != null) {
        // The route page closes: the navigation screen shows over the map.
        mapContext.getUiController().getDirectionsWizard().getPage().dismiss();
      }
      mapContext.getUiController().getLayerManager().showTransitNavigation(new model.ListModel(
          com.google.googlenav.ui.DisplayLine.create(route.getEndPoint().getTitle(),
              com.google.googlenav.ui.LabelStyle.TITLE), stops));
      // Its stops in view, as the route page shows its route (DirectionsWizard.showOnMap).
      mapContext.getUiController().getMapController().showAll(route.getPath(), 0);
    }
  }

  @Override
  public void startTransitEntry() {
    // The directions entry in transit mode, from the current location.
    mapContext.getUiController().startRoute(new directions.TransitDirections(
        new directions.DirectionsRequest(null, null),
        com.google.googlenav.ui.MapContext.getInstance().getTransitOptions()));
  }

  @Override
  public void startTransitStationPage(String stationId) {
    mapContext.getUiController().getStationWizard().start(stationId);
  }

  @Override
  public void startFriendsListView(app.ui.controls.LayerManager layers) {
    getFriendsScreen().showList();
  }

  @Override
  public void startFriendsLayer(app.ui.controls.LayerManager layers) {
    getFriendsScreen().showOnMap();
  }

  @Override
  public void startFriendsLocation(app.ui.controls.LayerManager layers, String userId) {
    getFriendsScreen().showFriend(userId);
  }

  private com.google.googlenav.ui.friend.FriendsScreen friendsScreen;

  /** The dialog a tablet layout shows pages in beside the map; none on this layout. */
  public android.app.Dialog getTabletDialog() {
    return null;
  }

  /** The friends list and layer of this screen (latitude: links). */
  public com.google.googlenav.ui.friend.FriendsScreen getFriendsScreen() {
    if (friendsScreen == null) {
      friendsScreen = new com.google.googlenav.ui.friend.FriendsScreen(this,
          mapContext.getUiController());
    }
    return friendsScreen;
  }

  @Override
  public void startFriendsProfile(app.ui.controls.LayerManager layers, String userId) {
    getFriendsScreen().showProfile(userId);
  }

  @Override
  public void startFriendsLocationChooser(app.ui.controls.LayerManager layers,
      Class<?> activityOnComplete) {
    mapContext.getUiController().getActivityHost().startChooser(() -> {
      if (activityOnComplete != null) {
        startActivity(new android.content.Intent(this, activityOnComplete));
      }
    });
  }

  @Override
  public void startLocationHistoryOptIn(android.content.Intent intent) {
    getLocationHistoryScreen().optIn();
  }

  @Override
  public void startFriendsLayerHistorySummary() {
    getLocationHistoryScreen().show();
  }

  private com.google.googlenav.ui.friend.LocationHistoryScreen locationHistoryScreen;

  /** The user's location history by day (latitude: link /location-history). */
  public com.google.googlenav.ui.friend.LocationHistoryScreen getLocationHistoryScreen() {
    if (locationHistoryScreen == null) {
      locationHistoryScreen = new com.google.googlenav.ui.friend.LocationHistoryScreen(this);
    }
    return locationHistoryScreen;
  }

  /** latitude: link /manage-places. The sources hold no screen that manages auto check-in places. */
  @Override
  public void startManageAutoCheckinPlaces() {
  }

  @Override
  public void startCheckinWizardFromIntent(com.google.googlenav.PlaceRef place, String source,
      boolean optOut) {
    com.google.googlenav.ui.wizard.ActionBarWizardStep.startCheckIn(
        getState().getUiController().getActivityHost(), place, optOut);
  }

  @Override
  public void startMyPlacesList(String tab) {
    com.google.googlenav.ui.wizard.ActivityHost host = getState().getUiController().getActivityHost();
    host.getMyPlacesList().start(host.getLaunchMode(), tab, true);
  }

  @Override
  public void startOffersList() {
    com.google.googlenav.offers.OfferDetailsDialogFactory.PRIMARY.showDialog(null);
  }

  private app.ui.controls.MainMenuController menuController;

  /** The options menu of the map screen. */
  public app.ui.controls.MainMenuController getMapViewMenuController() {
    return menuController;
  }

  /** The map view (null before onCreate has attached it). */
  public com.google.googlenav.ui.android.AndroidVectorView getBaseAndroidView() {
    return mapView;
  }

  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu) {
    return menuController.createMenu(menu, getMenuInflater());
  }

  @Override
  public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    return menuController.updateMenu(menu);
  }

  /** With the action bar, search opens the bar's box (as its search item does): no system dialog. */
  @Override
  public boolean onSearchRequested() {
    if (com.google.googlenav.AppConfig.getInstance().isActionBarEnabled()) {
      com.google.googlenav.actionbar.ActionBarState.getInstance().showSearch();
      return true;
    }
    return super.onSearchRequested();
  }

  @Override
  public boolean onOptionsItemSelected(android.view.MenuItem item) {
    return menuController.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
  }

  public boolean hasDataConnection() {
    ConnectivityManager connectivity =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }
}
