package com.google.googlenav.ui;

import android.app.Activity;
import android.widget.Toast;

/** Drives the main screen of the running activity. */
public class UiController {
  private final Activity activity;
  private com.google.googlenav.ui.wizard.ActivityHost activityHost;

  public UiController(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  /** The wizard host of this screen, made on first use. */
  public com.google.googlenav.ui.wizard.ActivityHost getActivityHost() {
    if (activityHost == null) {
      activityHost = new com.google.googlenav.ui.wizard.ActivityHost(this);
    }
    return activityHost;
  }

  /** The stack of map layers, which the start made. */
  public app.ui.controls.LayerManager getLayerManager() {
    return getMap().getLayerManager();
  }

  /**
   * Runs a search: a results layer is shown on the map, and the query is sent for the map's
   * centre; the layer fills in when the answer comes.
   */
  public app.ui.controls.DetailsSource startSearch(com.google.googlenav.QueryNormalizer query) {
    app.map.view.MapController mapController = getMapController();
    app.ui.controls.DetailsSource results = new app.ui.controls.DetailsSource(this,
        new map.Projection(mapController), mapController, null, query);
    showLayer(results);
    results.submit(query.withOptions(query.getOptions(), query.getQuery(), results));
    return results;
  }

  /** Shows a layer on top of the map. */
  public void showLayer(app.ui.controls.MapLayer layer) {
    getLayerManager().showLayer(layer);
  }

  private LocationControls locationControls;

  /** The map controller: the map's camera as the app moves it. */
  public app.map.view.MapController getMapController() {
    return getMap().getMapController();
  }

  /** The my-location control, made on first use. */
  public LocationControls getLocationControls() {
    if (locationControls == null) {
      locationControls =
          new LocationControls(getMapController(), getMap().getLastKnownLocation());
    }
    return locationControls;
  }

  /** Shows a short message over the screen. */
  public void showToast(String message) {
    MapContext.showToast(message, Toast.LENGTH_SHORT);
  }

  /** Whether back leads somewhere: to an earlier screen state, or from a layer to the map. */
  public boolean canGoBack() {
    return !getActivityHost().getBackStack().isEmpty()
        || getLayerManager().getCurrentLayer() != null;
  }

  /** Leaves every layer and screen state: only the map shows. */
  public void resetToMap() {
    getActivityHost().getBackStack().clear();
    getLayerManager().resetLayers();
    getLayerManager().setMapVisible(true);
  }

  /** Selects the current layer's previous item. */
  public void goBackward() {
    stepSelection(-1);
  }

  /** Selects the current layer's next item. */
  public void goForward() {
    stepSelection(1);
  }

  private void stepSelection(int step) {
    app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
    if (layer != null && layer.canNavigateTo(layer.getSelectedIndex() + step)) {
      layer.setSelectedIndex(layer.getSelectedIndex() + step);
      layer.repaint();
      // The map moves to the item stepped to.
      com.google.googlenav.LayerItem item = layer.getSelectedItem();
      if (item != null && item.getLocation() != null) {
        getMapController().animateTo(item.getLocation(), null);
      }
    }
  }

  /** Whether the map has been laid out, so that screen points map to places. */
  public boolean isMapReady() {
    return getMap().getMapController().getWidth() > 0;
  }

  /** Clears what is selected on the map: the current layer's selected item and its bubble. */
  public void clearSelection() {
    app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
    if (layer != null) {
      layer.setSelectedIndex(-1);
    }
    if (layer instanceof app.ui.controls.BaseLayerScreen) {
      ((app.ui.controls.BaseLayerScreen) layer).hideBubble();
    }
  }

  private final mapstate.MapState mapState = new mapstate.MapState();

  /** The map camera as the app follows it. */
  public mapstate.MapState getMapState() {
    return mapState;
  }

  /** The device's position from the location engine's current fix (null without one). */
  public MyLocationSource getMyLocationSource() {
    return () -> {
      app.location.LocationProvider provider = app.location.LocationProvider.getInstance();
      return app.location.GmmLocation.getPointOf(provider == null ? null : provider.getLocation());
    };
  }

  public com.google.googlenav.android.MapContext getMap() {
    return com.google.android.maps.MapsActivity.getMapsActivity(activity).getState();
  }

  /** Shows the map in the mode (0 map, 1 satellite, 2 terrain); whether the view changed. */
  public boolean setMapMode(int mapMode) {
    app.map.view.PrefetchMapView view = getMap().getPrefetchView();
    if (view.getSearchRequest().getMapMode() == mapMode) {
      return false;
    }
    view.setMapMode(mapMode);
    return true;
  }

  /** The map mode shown (0 map, 1 satellite, 2 terrain). */
  public int getMapType() {
    return getMap().getPrefetchView().getSearchRequest().getMapMode();
  }

  /** Shows or hides the traffic layer over the map (the user's change or an intent's). */
  public void setTrafficLayer(boolean enabled, boolean isManualChange) {
    model.ModelInstance traffic = model.ModelFactory.get(model.ModelType.TRAFFIC);
    if (traffic != null) {
      traffic.setVisible(enabled);
    }
    com.google.googlenav.ui.android.AndroidVectorView view =
        com.google.android.maps.MapsActivity.getMapsActivity(activity).getView();
    if (view != null && view.getMapView() != null) {
      view.getMapView().requestRender();
    }
  }

  /**
   * A pointer event on the map that the map view did not take; whether something shown on the
   * map took it. The map's layers get it through here once they are shown (layer manager).
   */
  public boolean dispatchMapEvent(event.WizardResult event) {
    if (getLayerManager().dispatchTap(event)) {
      return true;
    }
    // A long press (type -1, 7 clicks) that no layer took drops a point there: its page opens.
    if (event.getType() == -1 && event.getClicks() == 7 && isMapReady()) {
      openPointPage(event.getX(), event.getY());
      return true;
    }
    return false;
  }

  /** The page of a dropped point (FriendPlacePage), which looks up the point's address. */
  public app.ui.controls.FriendPlacePage openPointPage(int x, int y) {
    app.map.view.MapController mapController = getMapController();
    map.Projection projection = new map.Projection(mapController);
    app.ui.controls.FriendPlacePage page = new app.ui.controls.FriendPlacePage(this, projection,
        mapController, null, new com.google.googlenav.ListDataSource(
            new com.google.googlenav.FriendRecord(projection.toLatLng(x, y), null, (byte) 0)),
        false, null, false, null);
    page.setActive(true); // before its address comes: an inactive page drops the answer
    showLayer(page);
    return page;
  }

  /** A tap on the map at a place; whether something shown on the map is there and took it. */
  public boolean handleMapTap(mapevents.MapTapEvent event) {
    return isMapReady() && getLayerManager().handleMapTap(event.getLatLng());
  }

  /** Whether this device places phone calls. */
  public Telephony getTelephony() {
    return new Telephony(activity);
  }

  /** The state of the screen's toolbar (the action bar), which the touch buttons reset. */
  public com.google.googlenav.actionbar.ActionBarState getToolbarState() {
    return com.google.googlenav.actionbar.ActionBarState.getInstance();
  }

  /** The screen's options menu. */
  public OptionsMenu getMenu() {
    return new OptionsMenu();
  }

  /** The options menu of the screen's activity. */
  public class OptionsMenu {
    /** Opens the options menu. */
    public void open() {
      activity.openOptionsMenu();
    }
  }

  /**
   * Stops the screen's background work: when the screen is finishing, its layers are taken away
   * (each pauses and lets go of what it listens to).
   */
  public void stop(boolean finishing) {
    if (finishing) {
      getLayerManager().resetLayers();
    }
  }

  /** The UI thread's queue: the activity's UI-thread handler. */
  public com.google.googlenav.android.AndroidSuggestListener getUiHandler() {
    return ((com.google.googlenav.android.MapsHost) activity).getUiThreadHandler();
  }

  /** The UI thread's queue, as the layers name it. */
  public com.google.googlenav.android.AndroidSuggestListener getUiQueue() {
    return getUiHandler();
  }

  /** The UI thread's queue, as the screens that defer work to it name it. */
  public com.google.googlenav.android.AndroidSuggestListener getDeferred() {
    return getUiHandler();
  }

  /** Whether a wizard's dialog is over the map. */
  public boolean isDialogShowing() {
    return getActivityHost().getCurrentStep() != null;
  }

  /** The popup menu over the map: the activity's options menu. */
  public PopupMenu getPopupMenu() {
    return new PopupMenu();
  }

  /** The options menu as a popup over the map. */
  public class PopupMenu {
    /** Closes the menu if it is open. */
    public void dismiss() {
      activity.closeOptionsMenu();
    }
  }

  /** The data button's controller: the layers chooser. */
  public app.ui.controls.LayersWizard getDataController() {
    return getActivityHost().getLayersWizard();
  }

  /** Shows a screen of the main view: 2 is the map alone, with no page over it. */
  public void showScreen(int screen) {
    getLayerManager().setMapVisible(screen == 2);
  }

  /** Shows a short message over the screen. */
  public void showMessage(String message) {
    MapContext.showToast(message, Toast.LENGTH_LONG);
  }

  /** Leaves whatever shows over the map: screen states and layers (same as resetToMap). */
  public void resetView() {
    resetToMap();
  }

  /** Opens the layers chooser, where the named layer is picked. */
  public void openLayer(String layerName, boolean fromMenu) {
    getActivityHost().open(getLayerManager(), fromMenu);
  }

  /** An intent was handled: the menu and screen are drawn again for what it showed. */
  public void onIntentHandled() {
    getActivityHost().refreshUi();
  }

  private com.google.googlenav.OffersController offersController;
  private com.google.googlenav.mylocationnotifier.LocationNotifier locationNotifier;
  private boolean offlineMode;

  /** The screen's offers (made on first use). */
  public com.google.googlenav.OffersController getOffersController() {
    if (offersController == null) {
      offersController = new com.google.googlenav.OffersController(this);
    }
    return offersController;
  }

  /** The screen's my-location notifier (made on first use). */
  public com.google.googlenav.mylocationnotifier.LocationNotifier getLocationNotifier() {
    if (locationNotifier == null) {
      locationNotifier = new com.google.googlenav.mylocationnotifier.LocationNotifier(this);
    }
    return locationNotifier;
  }

  /** The offline layer, shown, which shows an offline area picked in My Places. */
  public app.ui.controls.OfflineOverlay getPrefetchOverlay() {
    return getLayerManager().showOfflineOverlay();
  }

  /** Ends the wizard steps showing over the map. */
  public void dismiss() {
    getActivityHost().finishWizard();
  }

  /**
   * Puts the screen in or out of offline mode; the options menu is drawn again for it, and My
   * Places opens at its offline areas (the tab of /my-places#offline).
   */
  public void setOfflineMode(boolean offline) {
    offlineMode = offline;
    activity.invalidateOptionsMenu();
    com.google.android.maps.MapsActivity.getMapsActivity(activity).startMyPlacesList("offline");
  }

  /** Shows the named page (null: the info page) over the map, so the map is no longer alone. */
  public void showPage(String page) {
    if ("offline".equals(page)) {
      // The offline page: the offline areas' outlines on the map.
      getLayerManager().showOfflineOverlay();
      return;
    }
    app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
    if (page == null && layer instanceof app.ui.controls.BaseLayerScreen) {
      // The info page: the informational text of the layer's selected place (page 20).
      ((app.ui.controls.BaseLayerScreen) layer).showPage(20);
    }
    getLayerManager().setMapVisible(false);
  }

  /** Shows the map in the view mode: the layer of that type (3: the friends' locations) if there is one. */
  public void setViewMode(int mode) {
    app.ui.controls.MapLayer layer = getLayerManager().getLayer(mode);
    if (layer != null) {
      showLayer(layer);
    } else if (mode == 3 && com.google.android.maps.MapsActivity.getMapsActivity(activity) != null) {
      // No friends layer yet: the friends are loaded and shown as one.
      com.google.android.maps.MapsActivity.getMapsActivity(activity)
          .startFriendsLayer(getLayerManager());
    }
  }

  /** Goes to the numbered page (316: help, the help dialog with its links) over the map. */
  public void navigateTo(boolean addToHistory, int page) {
    if (page == 316) {
      final com.google.googlenav.ui.view.dialog.HelpDialog[] help = {null};
      com.google.googlenav.ui.view.dialog.HelpListener close =
          new com.google.googlenav.ui.view.dialog.HelpListener() {
            @Override
            public void onAccept() {
              help[0].dismiss();
            }

            @Override
            public void onDecline() {
              help[0].dismiss();
            }
          };
      help[0] = new com.google.googlenav.ui.view.dialog.HelpDialog(close, false, true);
      help[0].show();
      return;
    }
    getLayerManager().setMapVisible(false);
  }

  /** The search bar: the action bar's search box. */
  public com.google.googlenav.actionbar.ActionBarState getSearchBar() {
    return com.google.googlenav.actionbar.ActionBarState.getInstance();
  }

  private Panels panels;
  private SearchState searchState;
  private LocationSearch locationSearch;
  private IntentRouter intentRouter;

  /** The screen's user interface: its panels. */
  public UiController getUi() {
    return this;
  }

  public Panels getPanels() {
    if (panels == null) {
      panels = new Panels(this);
    }
    return panels;
  }

  public SearchState getSearchState() {
    if (searchState == null) {
      searchState = new SearchState(getMapController());
    }
    return searchState;
  }

  public LocationSearch getLocationSearch() {
    if (locationSearch == null) {
      locationSearch = new LocationSearch(this);
    }
    return locationSearch;
  }

  /** Opens what other activities show: street view, navigation. */
  public IntentRouter getIntentRouter() {
    if (intentRouter == null) {
      intentRouter = new IntentRouter(activity);
    }
    return intentRouter;
  }

  /** The screen states back returns through. */
  public java.util.Stack<com.google.googlenav.ui.wizard.BackState> getBackStates() {
    return getActivityHost().getBackStack();
  }

  /** The screen states back returns through, as the screens read them. */
  public History getHistory() {
    return new History();
  }

  public class History {
    public boolean hasEntries() {
      return !getBackStates().isEmpty();
    }

    public com.google.googlenav.ui.wizard.BackState peek() {
      return getBackStates().peek();
    }

    public com.google.googlenav.ui.wizard.BackState pop() {
      return getBackStates().pop();
    }
  }

  /** Keeps a screen in the back states (its layer type as the state), so back returns to it. */
  public void push(app.ui.controls.MapLayer screen) {
    getBackStates().push(new com.google.googlenav.ui.wizard.BackState(screen.getLayerType(), screen));
  }

  /** Draws every layer again. */
  public void refresh() {
    getLayerManager().refresh();
  }

  /** Shows the map under the layers again. */
  public void showMap() {
    getLayerManager().setMapVisible(true);
  }

  public int getScreenWidth() {
    return MapContext.getInstance().getScreenWidth();
  }

  public int getScreenHeight() {
    return MapContext.getInstance().getScreenHeight();
  }

  /** The device location source. */
  public app.location.LocationProvider getLocationManager() {
    return app.location.LocationProvider.getInstance();
  }

  /** Shows the loading panel with a message while a task works (see Panels.showLoading). */
  public void showLoading(String message, Thread task,
      com.google.googlenav.ui.wizard.BackState backState, long delayMillis) {
    getPanels().showLoading(message, task, backState, delayMillis);
  }

  /**
   * Shows a place of a layer, to start directions to it: the map moves there and the place shows
   * as a result, found by its name near its location.
   */
  public void showLayerItem(String name, String itemId, geo.LatLng location, String distance) {
    getMapController().animateTo(location, getMapController().getZoom());
    startSearch(new com.google.googlenav.SearchRequestBuilder()
        .setQuery(name).setLocation(location).setLayerType(2).build());
  }

  /** Asks for the route the command describes; the directions screen shows the answer. */
  public void startRoute(directions.RouteCommand command) {
    getDirectionsWizard().start(command);
  }

  private directions.DirectionsWizard directionsWizard;

  /** The directions screen: its entry, the route request and the route page. */
  public directions.DirectionsWizard getDirectionsWizard() {
    if (directionsWizard == null) {
      directionsWizard = new directions.DirectionsWizard(this);
    }
    return directionsWizard;
  }

  private com.google.googlenav.ui.wizard.StationWizard stationWizard;

  /** The transit station page's screen (a map link's ftid). */
  public com.google.googlenav.ui.wizard.StationWizard getStationWizard() {
    if (stationWizard == null) {
      stationWizard = new com.google.googlenav.ui.wizard.StationWizard(this);
    }
    return stationWizard;
  }

  private batch.BatchSender placeIcons;

  /** The image services of the screen (the place icon cache): this controller. */
  public UiController getImageServices() {
    return this;
  }

  /** The cache of place icons the place rows show. */
  public batch.BatchSender getBatchSender() {
    if (placeIcons == null) {
      placeIcons = new batch.BatchSender();
    }
    return placeIcons;
  }

  /** The directions entry of a place's actions: this controller (startDirections). */
  public UiController getDirectionsController() {
    return this;
  }

  /** Directions from my location to a place (its coordinates in degrees). */
  public void startDirections(String query, String featureId, String title, String latitude,
      String longitude, String source) {
    startRoute(new directions.DriveDirections(new directions.DirectionsRequest(null,
        directions.Endpoint.fromQuery(latitude + "," + longitude))));
  }

  /** What can be done with a place (call, its layers): the wizard host. */
  public com.google.googlenav.ui.wizard.ActivityHost getPlaceActions() {
    return getActivityHost();
  }

  /** The location a place page acts on: the current layer's selection, which the map moves to. */
  public com.google.googlenav.LocationInfo getLocationInfo() {
    return () -> {
      app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
      com.google.googlenav.FriendRecord place = layer == null ? null : layer.getSelection();
      if (place != null && place.getLocation() != null) {
        getMapController().animateTo(place.getLocation(), null);
      }
    };
  }

  /** Stars the place in the saved items (or unstars a starred one). */
  public void savePlace(com.google.googlenav.FriendRecord place, int source) {
    app.items.SuggestServices.getInstance().getStars().addOrUpdateItem(
        new app.items.ItemDetails("cid=" + place.getId(), place.getTitle(), null, null, false),
        null, getLayerManager(), "p");
  }

  /** Opens a place's web page. */
  public void openUrl(String url, String target) {
    new com.google.googlenav.android.UrlOpener(activity).openUrl(url);
  }

  /** Opens a place's web page. */
  public void openUrl(String url, geo.LatLng near) {
    new com.google.googlenav.android.UrlOpener(activity).openUrl(url);
  }

  // renderer (ProtoResponseCallback)
  /** Ends the wait for a requested record: the loading panel goes. */
  public void clearPending() {
    getPanels().hideLoading();
  }

  /** Shows a requested place record: its item (the position) is selected and the map moves to it. */
  public void showFriend(com.google.googlenav.FriendRecord friend, int position) {
    app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
    if (layer != null) {
      layer.setSelectedIndex(position);
    }
    if (friend.getLocation() != null) {
      getMapController().animateTo(friend.getLocation(), getMapController().getZoom());
    }
  }

  /** Shows an error message over the screen. */
  public void showError(String message) {
    showMessage(message);
  }

  // MainScreen
  /** The host of the screen's dialogs and wizards (the activity host). */
  public com.google.googlenav.ui.wizard.ActivityHost getDialogManager() {
    return getActivityHost();
  }

  /** Takes a screen (layer) off the map. */
  public void closeScreen(app.ui.controls.MapLayer screen) {
    getLayerManager().removeLayer(screen);
  }

  /** The wizard whose states the screens' views are (back states). */
  public com.google.googlenav.ui.wizard.ActivityHost getWizardManager() {
    return getActivityHost();
  }

  /** A model held as a back state's context (a data source). */
  public void showModel(Object model, byte mode) {
    showModel((com.google.googlenav.FriendDataSource) model, mode);
  }

  /**
   * Shows a model again in its layer, in the given mode: the layer of the current screen that
   * holds it gets it back and comes on top.
   */
  public void showModel(com.google.googlenav.FriendDataSource model, byte mode) {
    app.ui.controls.MapLayer layer = getLayerManager().getCurrentLayer();
    if (layer != null) {
      layer.updateItems(model);
      layer.setMode(mode);
      showLayer(layer);
    }
  }

  /** The offer bar over the map, made on first use (hidden until shown). */
  private com.google.googlenav.ui.view.ContentHintAnchoredPopup offerBar;

  public com.google.googlenav.ui.view.ContentHintAnchoredPopup getOfferBar() {
    if (offerBar == null) {
      offerBar = new com.google.googlenav.ui.view.ContentHintAnchoredPopup(getActivity());
      ((android.view.ViewGroup) getActivity().findViewById(android.R.id.content)).addView(offerBar,
          new android.widget.FrameLayout.LayoutParams(
              android.view.ViewGroup.LayoutParams.MATCH_PARENT,
              android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }
    return offerBar;
  }

  /** Sends a query the user's screen waits for (its listener shows the answer). */
  public void submitRequest(com.google.googlenav.QueryNormalizer query, int flags,
      boolean showProgress) {
    getRequestQueue().addRequest(query);
  }

  /** The queue of the requests to the server. */
  public com.google.googlenav.AsyncTasks.TaskDispatcher getRequestQueue() {
    return com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance();
  }

  public tasks.TaskRunner getTaskRunner() {
    return com.google.googlenav.TaskExecutor.getTaskRunner();
  }

  /** The UI thread's executor. */
  public com.google.googlenav.android.AndroidSuggestListener getSuggestListener() {
    return com.google.android.maps.MapsActivity.getMapsActivity(activity).getUiThreadHandler();
  }

  // placepage (FriendPlacePage)
  /** The starred places (saved items) a place page saves to. */
  public app.items.SuggestHandler getStars() {
    return app.items.SuggestServices.getInstance().getStars();
  }

  /** Takes a screen off the map (closeScreen). */
  public void close(app.ui.controls.MapLayer screen) {
    closeScreen(screen);
  }

  /** Opens a web page (openUrl); the title and the flag are not used. */
  public void openWebPage(String title, String target, String url, boolean external) {
    openUrl(url, target);
  }

  /** Opens the street-level imagery at the point (the device's street view handler). */
  public void openPlace(geo.LatLng point) {
    new com.google.googlenav.android.UrlOpener(activity).openUrl(
        "google.streetview:cbll=" + point.toString());
  }

  /** Shares the map link of a point (its query names the place) with the apps that take text. */
  public void showRouteMap(geo.LatLng point, com.google.googlenav.FriendRecord place, String query,
      String url, boolean embedded) {
    android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
        .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, url);
    activity.startActivity(android.content.Intent.createChooser(send, null));
  }

  /** Starts directions: the route asked for, else the request to fill in (driving). */
  public void launchRoute(directions.DirectionsRequest route, directions.DirectionsRequest request,
      int layerMode) {
    launchRoute(route != null ? route : request, 0, null, null);
  }

  /** Starts directions in a travel mode (0 driving, 1 transit, 2 walking). */
  public void launchRoute(directions.DirectionsRequest request, int travelMode, String query,
      String source) {
    startRoute(travelMode == 1 ? new directions.TransitDirections(request, null)
        : travelMode == 2 ? new directions.WalkDirections(request)
        : new directions.DriveDirections(request));
  }
}
