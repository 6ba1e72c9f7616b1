package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.maps.driveabout.app.NavigationEngine;
import com.google.android.maps.driveabout.app.NavigationService;
import com.google.android.maps.driveabout.app.NavigationView;

import app.location.GmmLocation;
import directions.NavigationStatus;
import directions.RoadGraph;
import route.RouteOptions;
import route.SearchParams;
import directions.RouteStep;
import directions.Waypoint;
import navigation.state.DisplayMode;
import navigation.state.DisplayState;
import navigation.state.NavigationState;
import playback.LocationRecorder;
import prefs.DisclaimerPreferences;
import state.StateController;

/**
 * The navigation screen's controller: it lives in the navigation service, takes the user's moves
 * (menu, buttons, keys, replayed UI events) on the main thread, keeps the screen's state
 * (navigation.state) and brings the attached activity's NavigationView to it.
 */
public class NavigationController implements NavigationState.Listener, RouteUpdateListener {
  /** setViewMode values of NavigationView: the map (follow, overview, step), the list, the image. */
  static final int VIEW_MAP = 1;
  static final int VIEW_LIST = 2;
  static final int VIEW_OVERVIEW = 3;
  static final int VIEW_STEP_MAP = 4;
  static final int VIEW_IMAGE = 5;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final NavigationState navigationState = new NavigationState();

  private Context context;
  private NavigationEngine engine;
  private RouteSummaryData model;
  private LocationRecorder recorder;
  private StateController stateController;

  private NavigationActivity activity;
  private NavigationView view;
  private ViewGroup navigationLayer;

  private boolean muted;
  private boolean satellite;
  private boolean dayMode = true;

  public NavigationController() {
    navigationState.setListener(this);
  }

  public void initialize(Context context, NavigationEngine engine, RouteSummaryData model,
      LocationRecorder recorder, StateController stateController) {
    this.context = context;
    this.engine = engine;
    this.model = model;
    this.recorder = recorder;
    this.stateController = stateController;
  }

  public NavigationState getNavigationState() {
    return navigationState;
  }

  public void attachActivity(NavigationActivity activity) {
    this.activity = activity;
    if (activity != null && activity.getNavigationView() != null) {
      setNavigationView(activity.getNavigationView());
    }
  }

  public void detachActivity() {
    activity = null;
    view = null;
    navigationLayer = null;
  }

  public void setNavigationView(NavigationView view) {
    this.view = view;
    // The map shows the session's camera; the buttons do what the replayed UI events (EventPlayer,
    // RandomActionDriver) and the menu items of their names do.
    view.setMapController(engine.getMapController());
    view.getMapView().setOnSizeChangedListener(
        (width, height, density, a, b, c, d) ->
            engine.getMapController().setViewport(width, height, density));
    view.setZoomButtonClickListeners(v -> zoomOut(), v -> zoomIn());
    view.setMuteButtonClickListener(v -> setMuted(!muted));
    view.findViewById(R.id.nav_mute_item).setOnClickListener(v -> setMuted(!muted));
    view.setListViewButtonClickListener(v -> showList());
    view.setBackToMyLocationButtonClickListener(v -> backToLocation());
    view.setTrafficButtonClickListener(
        v -> setTrafficVisible(!navigationState.isInMode(DisplayMode.INSPECT_TRAFFIC)));
    view.setStreetViewButtonClickListener(v -> showStreetView());
    view.setAlternateRouteButtonClickListener(
        v -> navigationState.getDisplayState().alternateRoutes());
    view.setRouteOptionsButtonClickListener(v -> showRouteOptions(model.getRouteOptions()));
    view.setRouteOverviewButtonListener(v -> routeOverview());
    view.setRouteAroundTrafficConfirmButtonListener(v -> routeAroundTrafficConfirm());
    view.setRouteAroundTrafficCancelButtonListener(v -> routeAroundTrafficCancel());
    view.setCompassTapListener(this::onCompassClicked);
    updateView();
  }

  public void setNavigationLayer(ViewGroup layer) {
    navigationLayer = layer;
  }

  /** Runs the action on the main thread. */
  public void post(Runnable action) {
    handler.post(action);
  }

  /** Brings the view up to date (a deferred update runs here). */
  public void dispatch() {
    updateView();
  }

  /** Shows the model on the view: the routes, the next step and the current mode. */
  public void updateView() {
    if (view == null || model == null) {
      return;
    }
    if (model.getActiveRoute() == null && !navigationState.isIdle()) {
      navigationState.stopNavigation();
    } else if (model.getActiveRoute() != null && navigationState.isIdle()) {
      navigationState.startNavigation();
    }
    // The map takes all the routes on offer, the active one among them; none before a route.
    RoadGraph active = model.getActiveRoute();
    view.setMapRoutes(active, active == null ? null : model.getRoutes());
    RouteStep next = model.getRouteProgress();
    if (next != null) {
      view.showNavigationStep(model, next, false, false);
    }
    view.setMuted(muted, false);
    showMode(navigationState.getDisplayState());
  }

  /** The session's routes came; none for a destination: no route, which the top bar says. */
  @Override
  public void onRoutesUpdated(final RoadGraph[] routes) {
    post(new Runnable() {
      @Override
      public void run() {
        updateView();
        if (routes.length == 0 && view != null && model.getDestination() != null) {
          view.showStatus(context.getString(R.string.nav_no_route), false);
        }
      }
    });
  }

  /**
   * A fix: the map's location (and the camera, while it follows the location) follows it; on the
   * route, the top bar (the next step, at the end the arrival), the turn arrow, the list's current
   * step and the time left follow its status.
   */
  void onFix(final GmmLocation fix, final NavigationStatus status) {
    // Read with the fix: a new intent may reset the session before the post runs.
    final Waypoint arrivedAt = model.isNavigating() ? null : model.getDestination();
    post(new Runnable() {
      @Override
      public void run() {
        if (view == null) {
          return;
        }
        view.setMyLocation(fix, true);
        if (navigationState.isInMode(DisplayMode.FOLLOW_LOCATION)) {
          camera().animateToLocationAdjusted(model, -1, false);
        }
        if (status == null || !status.isOnRoute()) {
          return;
        }
        RouteStep next = status.getNextStep();
        if (arrivedAt != null) {
          view.showArrival(true, arrivedAt.getName(), null);
        } else if (next != null) {
          view.showNavigationStep(model, next, false, false);
        }
        view.setTurnArrowOverlay(status.getRoadGraph(), next, null);
        view.setCurrentDirectionsListStep(next);
        view.setTimeRemaining(status.getSecondsToDestination(), false,
            status.getMetersToDestination(), false);
      }
    });
  }

  @Override
  public void onStateChanged(DisplayState state) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      showMode(state);
    } else {
      post(new Runnable() {
        @Override
        public void run() {
          showMode(navigationState.getDisplayState());
        }
      });
    }
  }

  private void showMode(DisplayState state) {
    if (view == null) {
      return;
    }
    DisplayMode mode = state.getMode();
    view.setViewMode(viewModeFor(mode));
    if (mode == DisplayMode.FOLLOW_LOCATION) {
      view.hideBackToMyLocationButton();
      camera().animateToLocationAdjusted(model, -1, false);
    } else {
      view.showBackToMyLocationButton();
    }
    // The overviews show the routes on offer as a whole; traffic, the route driven.
    if (mode == DisplayMode.INSPECT_TRAFFIC) {
      camera().animateToLastLocation(model);
    } else if (viewModeFor(mode) == VIEW_OVERVIEW) {
      camera().fitToLocations(model);
    }
    view.setTrafficButtonState(mode == DisplayMode.INSPECT_TRAFFIC);
    if (mode == DisplayMode.ROUTE_AROUND_TRAFFIC_OVERVIEW) {
      view.showTrafficRerouteControls();
    } else {
      view.hideTrafficRerouteControls();
    }
  }

  /**
   * The session's camera with the policy of the moment: north up, heading up or tilted (the
   * compass, the settings screen), map or satellite, and the travel mode (0, 2 walking, 3
   * bicycling) as the variant.
   */
  private NavigationMapController camera() {
    NavigationMapController camera = engine.getMapController();
    camera.setCameraType(!engine.isHeadingUp() ? 2 : engine.isTilted() ? 1 : 3,
        engine.getMapType(), engine.getPreferences().getTravelMode());
    return camera;
  }

  static int viewModeFor(DisplayMode mode) {
    switch (mode) {
      case LIST_VIEW:
        return VIEW_LIST;
      case INSPECT_NAVIGATION_IMAGE:
        return VIEW_IMAGE;
      case INSPECT_STEP_MAP:
        return VIEW_STEP_MAP;
      case ROUTE_OVERVIEW:
      case INSPECT_TRAFFIC:
      case ROUTE_AROUND_TRAFFIC_OVERVIEW:
        return VIEW_OVERVIEW;
      default:
        return VIEW_MAP;
    }
  }

  // The user's moves.

  public void setMuted(boolean muted) {
    this.muted = muted;
    engine.getPreferences().setMuted(muted);
    if (view != null) {
      view.setMuted(muted, true);
    }
  }

  public boolean isMuted() {
    return muted;
  }

  /** The compass: north up and heading up swap, and the map follows the location again. */
  public void onCompassClicked() {
    engine.toggleHeadingUp();
    backToLocation();
  }

  /** Back: out of an inspecting mode to following the location; from there it ends navigation. */
  public void onBackPressed() {
    handleBack();
  }

  public void handleBack() {
    if (!navigationState.isIdle() && !navigationState.isInMode(DisplayMode.FOLLOW_LOCATION)) {
      backToLocation();
    } else if (activity != null) {
      activity.stopNavigation();
    }
  }

  public void routeOverview() {
    navigationState.transitionTo(DisplayMode.ROUTE_OVERVIEW);
  }

  public void showList() {
    navigationState.transitionTo(DisplayMode.LIST_VIEW);
  }

  /** The written instructions are the list of the route's steps. */
  public void showWrittenInstructions() {
    showList();
  }

  /** The session model, which holds the route's options and the search parameters. */
  public RouteSummaryData getOptionsState() {
    return model;
  }

  public void backToLocation() {
    navigationState.transitionTo(DisplayMode.FOLLOW_LOCATION);
  }

  public void setTrafficVisible(boolean visible) {
    navigationState.getDisplayState().setTrafficVisible(visible);
  }

  public void setSatelliteVisible(boolean visible) {
    setSatelliteLayer(visible);
  }

  public void toggleSatelliteMode() {
    setSatelliteLayer(!satellite);
  }

  /** Satellite imagery under the map (the menu's automatic/satellite layer items). */
  public void setSatelliteLayer(boolean on) {
    satellite = on;
    engine.setMapType(on ? com.google.android.maps.dalrorio.vector.DrawMode.HYBRID
        : com.google.android.maps.dalrorio.vector.DrawMode.NORMAL);
    if (view != null) {
      view.setBaseMapOverlays(on ? com.google.android.maps.dalrorio.vector.DrawMode.HYBRID
          : com.google.android.maps.dalrorio.vector.DrawMode.NONE, on);
    }
  }

  public void setDayMode(boolean day) {
    dayMode = day;
    if (view != null) {
      view.setBaseMapOverlays(day ? com.google.android.maps.dalrorio.vector.DrawMode.NONE
          : com.google.android.maps.dalrorio.vector.DrawMode.NIGHT, !day);
    }
  }

  public void zoomIn() {
    navigationState.transitionTo(DisplayMode.FREE_MOVEMENT);
    engine.getMapController().adjustZoom(1);
  }

  public void zoomOut() {
    navigationState.transitionTo(DisplayMode.FREE_MOVEMENT);
    engine.getMapController().adjustZoom(-1);
  }

  /** The step picture of the next step. */
  public void showStreetView() {
    if (view != null && model != null && model.getRouteProgress() != null) {
      view.setNavigationImageStep(model.getRouteProgress());
    }
    navigationState.transitionTo(DisplayMode.INSPECT_NAVIGATION_IMAGE);
  }

  public void showLayers(boolean clear) {
    if (activity != null) {
      LayerManager layers = engine.getLayerManager();
      if (clear) {
        for (Layer layer : layers.getActiveLayers()) {
          layers.deactivateLayer(layer);
        }
      }
      activity.getDialogManager().showRouteOptions(layers.getDefaultLayers(),
          layers.getRecentLayers(), 0, satellite,
          navigationState.isInMode(DisplayMode.INSPECT_TRAFFIC), bicycling, layerChoices);
    }
  }

  private boolean bicycling;

  /** What the layers dialog changes. */
  private final LayerOptionListener layerChoices = new LayerOptionListener() {
    @Override
    public void onClear() {
      LayerManager layers = engine.getLayerManager();
      for (Layer layer : layers.getActiveLayers()) {
        layers.deactivateLayer(layer);
      }
    }

    @Override
    public void onOptionToggled(Layer layer) {
      LayerManager layers = engine.getLayerManager();
      if (java.util.Arrays.asList(layers.getActiveLayers()).contains(layer)) {
        layers.deactivateLayer(layer);
      } else {
        layers.activateLayer(layer);
      }
    }

    @Override
    public void onSecondaryOptionChanged(boolean added) {
      setSatelliteLayer(added);
    }

    @Override
    public void onTrafficOptionChanged(boolean added) {
      setTrafficVisible(added);
    }

    @Override
    public void onTrafficViewChanged(boolean added) {
      setTrafficVisible(added);
    }

    @Override
    public void onBicycleOptionChanged(boolean added) {
      bicycling = added;
    }
  };

  public void routeAroundTrafficOverview() {
    navigationState.transitionTo(DisplayMode.ROUTE_AROUND_TRAFFIC_OVERVIEW);
  }

  /** The route around traffic becomes the route driven. */
  public void routeAroundTrafficConfirm() {
    if (model != null && model.getRoutes().length > 1) {
      RoadGraph[] routes = model.getRoutes();
      RoadGraph active = model.getActiveRoute();
      for (int i = 0; i < routes.length; i++) {
        if (routes[i] != active) {
          model.setRoutes(routes, i);
          break;
        }
      }
    }
    backToLocation();
    updateView();
  }

  public void routeAroundTrafficCancel() {
    backToLocation();
  }

  public void routeAroundTrafficTimeout() {
    backToLocation();
  }

  // The activity's menu.

  public boolean shouldShowMenu(Activity activity) {
    return view != null;
  }

  /** The menu button: shows the menu panel, or hides it when it shows. */
  public void showMenu() {
    if (view != null && view.isPanelShowing()) {
      view.hideMenuPanel();
    } else if (view != null) {
      view.showMenuPanel();
    }
  }

  public void prepareMenu(MenuVisibility menu) {
    // Exporting the debug log needs its logger, which only development builds make.
    if (debug.DebugLogger.getInstance() == null) {
      menu.hideItem(R.id.export_logs);
    }
    if (navigationState.isIdle()) {
      menu.hideItem(R.id.stop_menuitem);
      menu.hideItem(R.id.routeOptions_menuitem);
    } else {
      menu.showItem(R.id.stop_menuitem);
      menu.showItem(R.id.routeOptions_menuitem);
    }
    if (satellite) {
      menu.hideItem(R.id.layer_satellite);
      menu.showItem(R.id.layer_automatic);
    } else {
      menu.showItem(R.id.layer_satellite);
      menu.hideItem(R.id.layer_automatic);
    }
    if (dayMode) {
      menu.hideItem(R.id.day_mode);
      menu.showItem(R.id.night_mode);
    } else {
      menu.showItem(R.id.day_mode);
      menu.hideItem(R.id.night_mode);
    }
  }

  public void refreshActionBar() {
    if (activity != null) {
      activity.invalidateOptionsMenu();
    }
  }

  public void showDisclaimers() {
    if (activity != null) {
      activity.getDialogManager().showDisclaimerDialog(null, null);
    }
  }

  /** Home: navigate to the saved home address, or ask for one first. */
  public void goHome() {
    String home = DisclaimerPreferences.getString(context, "HomeAddress", null);
    if (home != null) {
      navigateTo(home);
    } else if (activity != null) {
      activity.getDialogManager().showHomeAddressDialog(null, new AddressCallback() {
        @Override
        public void onAddressChanged() {
          goHome();
        }
      });
    }
  }

  public void goWork() {
    String work = DisclaimerPreferences.getString(context, "WorkAddress", null);
    if (work != null) {
      navigateTo(work);
    }
  }

  private void navigateTo(String destination) {
    Intent intent = new Intent(Intent.ACTION_VIEW,
        UrlBuilder.buildNavigationUri(destination, null, null, null, null));
    intent.setClass(context, NavigationService.class);
    context.startService(intent);
  }

  public void showDestinationSelection() {
    if (activity != null) {
      activity.startActivity(new Intent(activity, DestinationActivity.class));
    }
  }

  public void reportIncident() {
    handleRmiRequest();
  }

  /** The one-button report: available where the application allows it. */
  public boolean handleRmiRequest() {
    if (activity == null || !DalroRioApplication.getInstance().isRmiEnabled(activity)) {
      return false;
    }
    UsageLogger.log("R");
    return true;
  }

  /** The route options: the routes on offer; the one chosen becomes the route driven. */
  public void showRouteOptions(RouteOptions options) {
    if (activity != null && model != null && model.getActiveRoute() != null) {
      activity.getDialogManager().showRouteSelector(model.getActiveRoute(), model.getRoutes(),
          new com.google.android.maps.driveabout.app.RouteSelectionListener() {
            @Override
            public void onRouteSelected(RoadGraph route) {
              RoadGraph[] routes = model.getRoutes();
              int chosen = java.util.Arrays.asList(routes).indexOf(route);
              if (chosen >= 0 && route != model.getActiveRoute()) {
                model.setRoutes(routes, chosen);
                updateView();
              }
            }
          });
    }
  }

  public void startSearch(Bundle bundle, SearchParams params, BundleCallback callback) {
    callback.onBundle(bundle);
  }
}
