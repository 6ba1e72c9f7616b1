package com.google.android.maps.dalrorio.app;

import android.app.Service;
import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;
import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import app.voice.AlertRequest;
import app.voice.PredefinedMessage;
import app.voice.ManeuverMessage;
import com.google.android.maps.driveabout.app.RouteMonitor;
import directions.DirectionsCache;
import directions.LayerOption;
import directions.NavigationListener;
import directions.NavigationStatus;
import directions.PendingState;
import directions.RoadGraph;
import directions.RoadSegment;
import directions.RouteSegment;
import directions.RouteRequest;
import directions.RouteStep;
import directions.RouteStore;
import directions.SavedRoute;
import directions.ViaPoint;
import directions.Waypoint;
import geo.GeoPoint;
import geo.Polyline;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import R.ParameterManager;
import sensors.LocationDispatcher;

/**
 * What the navigation screen and its camera show of the session: the latest location fix, the
 * routes on offer and the one being driven, the destination and the next step. In the navigation
 * service it is also the session: it asks the route store for the route, snaps each GPS fix to
 * the route, tells the route store's navigation listeners the status and asks again off the route.
 */
public class RouteSummaryData implements PendingState {
  /** A fix older than this is stale (as long as the position tracker extrapolates). */
  static final long STALE_MILLIS = 2000;

  private GmmLocation location;
  private long locationTime;
  private float heading;
  private RoadGraph[] routes = new RoadGraph[0];
  private int activeRoute = -1;
  private Waypoint destination;
  private RouteStep nextStep;

  public synchronized void setLocation(GmmLocation location) {
    this.location = location;
    locationTime = SystemClock.elapsedRealtime();
    if (location != null && location.hasBearing()) {
      heading = location.getBearing();
    }
  }

  public synchronized GmmLocation getLocation() {
    return location;
  }

  public synchronized boolean isLocationStale() {
    return location == null || SystemClock.elapsedRealtime() - locationTime > STALE_MILLIS;
  }

  /** The direction of travel: the last fix's bearing, kept while a fix has none. */
  public synchronized float getHeading() {
    return heading;
  }

  public synchronized void setRoutes(RoadGraph[] routes, int active) {
    this.routes = routes == null ? new RoadGraph[0] : routes;
    announced.clear();
    activeRoute = active < this.routes.length ? active : -1;
  }

  public synchronized RoadGraph[] getRoutes() {
    return routes;
  }

  public synchronized RoadGraph getActiveRoute() {
    return activeRoute < 0 ? null : routes[activeRoute];
  }

  public RoadGraph getRoute() {
    return getActiveRoute();
  }

  /** The line of the route being driven (callers ask with -1: all of it). */
  public synchronized Polyline getPolyline(float fromMeters) {
    RoadGraph route = getActiveRoute();
    return route == null ? null : new Polyline(route.getPoints());
  }

  public synchronized void setDestination(Waypoint destination) {
    this.destination = destination;
  }

  public synchronized Waypoint getDestination() {
    return destination;
  }

  public synchronized void setRouteProgress(RouteStep nextStep) {
    this.nextStep = nextStep;
  }

  /** The next step of the route being driven. */
  public synchronized RouteStep getRouteProgress() {
    return nextStep;
  }

  /** The options of the route being driven (driving and no avoidances before there is one). */
  public synchronized route.RouteOptions getRouteOptions() {
    RoadGraph route = getActiveRoute();
    return route == null ? new route.RouteOptions(0, 0)
        : new route.RouteOptions(route.getTravelMode(), route.getAvoidances());
  }

  /** Where a search from the navigation screen is made. */
  public synchronized route.SearchParams getSearchParams() {
    return new route.SearchParams(location, destination);
  }

  // The session (the navigation service's half).

  private Service service;
  private RouteUpdateListener controller;
  private RouteStore routeStore;
  private LocationDispatcher dispatcher;
  private RouteMonitor monitor;
  private CheckinPreferences speech;

  private Waypoint[] legs;
  private ViaPoint[] vias;
  private String name;
  private int travelMode;
  private RouteRequest pending;
  private boolean navigating;
  private boolean started;
  private boolean replaying;
  private boolean paused;
  private boolean connected = true;
  private boolean listening;
  private boolean activityLoaded;
  /** -1: follow the system; else the mode the car dock set. */
  private int nightMode = -1;
  private float totalDistance;
  private Location lastRaw;
  private int currentSegment;
  /** The guidance points of the route driven that the car has reached. */
  private final Set<RouteSegment> announced =
      Collections.synchronizedSet(new HashSet<RouteSegment>());

  private final LocationListener fixListener = location -> onFix(location);

  public void initialize(Service service, RouteUpdateListener controller, RouteStore routeStore,
      LocationDispatcher dispatcher, RouteMonitor monitor, CheckinPreferences speech) {
    this.service = service;
    this.controller = controller;
    this.routeStore = routeStore;
    this.dispatcher = dispatcher;
    this.monitor = monitor;
    this.speech = speech;
    routeStore.addRouteCallback(this);
  }

  /** Navigation to the legs' last waypoint: the route is asked for once a fix is known. */
  public void requestRoute(Waypoint[] legs, int travelMode, ViaPoint[] vias, String name) {
    this.legs = legs;
    this.vias = vias;
    this.name = name;
    this.travelMode = travelMode;
    setDestination(legs.length == 0 ? null : legs[legs.length - 1]);
    setRoutes(null, -1);
    setRouteProgress(null);
    navigating = true;
    started = false;
    ensureRunning();
    sendRequest();
  }

  private void sendRequest() {
    GmmLocation here = getLocation();
    if (here == null || legs == null || legs.length == 0 || !connected) {
      return;
    }
    // Off the route: anew from the fix along the route driven (its vias ahead, its destination);
    // else from the fix (with its hints) through the via points and legs.
    RoadGraph route = getActiveRoute();
    pending = route != null ? routeStore.getRouter().requestDirections(here, route, 4)
        : routeStore.getRouter().requestRoute(here, nodesFrom(null), travelMode, 1, null);
    if (!pending.isValid()) {
      // The router answered it at once (onRoute, before it was pending): nothing is on its way.
      pending = null;
    }
  }

  /** The route's nodes: the start (if given), the via points, the legs. */
  private LayerOption[] nodesFrom(LayerOption start) {
    List<LayerOption> nodes = new ArrayList<LayerOption>();
    if (start != null) {
      nodes.add(start);
    }
    if (vias != null) {
      for (ViaPoint via : vias) {
        nodes.add(new LayerOption(via.getPoint()));
      }
    }
    for (Waypoint leg : legs) {
      nodes.add(leg);
    }
    return nodes.toArray(new LayerOption[nodes.size()]);
  }

  /** Navigation along a route already known (kept by the directions cache): no request. */
  public void startNavigation(Waypoint[] legs, int travelMode, ViaPoint[] vias, String name,
      SavedRoute route) {
    this.legs = legs;
    this.vias = vias;
    this.name = name;
    this.travelMode = travelMode;
    setDestination(legs[legs.length - 1]);
    setRouteProgress(null);
    GmmLocation here = getLocation();
    RoadGraph known = route.toRoute(
        nodesFrom(new LayerOption(here == null ? null : here.toE6Point())), travelMode);
    setRoutes(new RoadGraph[] {known}, 0);
    navigating = true;
    started = false;
    ensureRunning();
    if (controller != null && !paused) {
      controller.onRoutesUpdated(getRoutes());
    }
  }

  @Override
  public void onRoute(RouteRequest request) {
    if (request != pending && request.isValid()) {
      return;
    }
    pending = null;
    RoadGraph[] answer = request.getRoutes();
    if (request.getStatus() != RouteRequest.STATUS_FOUND || answer == null || answer.length == 0) {
      onStatus(request.getStatus(), false);
      return;
    }
    setRoutes(answer, 0);
    // Kept as the return directions, which a navigation intent for the same ends drives again.
    DirectionsCache cache = DirectionsCache.getInstance(service);
    cache.recordRoute(request);
    cache.release();
    if (controller != null && !paused) {
      controller.onRoutesUpdated(answer);
    }
    GmmLocation here = getLocation();
    if (here != null) {
      NavigationStatus status = new NavigationStatus(answer[0], here, 0);
      for (NavigationListener l : routeStore.getListeners()) {
        l.onRouteChanged(status);
      }
    }
  }

  @Override
  public void onStatus(int status, boolean success) {
    if (!success && controller != null && !paused) {
      controller.onRoutesUpdated(new RoadGraph[0]);
    }
  }

  @Override
  public void addListener(NavigationListener listener) {
    routeStore.addListener(listener);
  }

  @Override
  public void removeListener(NavigationListener listener) {
    routeStore.removeListener(listener);
  }

  /** A GPS fix: snapped to the route (within the snapping slack plus its accuracy), then judged. */
  void onFix(Location raw) {
    if (lastRaw != null) {
      totalDistance += lastRaw.distanceTo(raw);
    }
    lastRaw = raw;
    RoadGraph route = getActiveRoute();
    GmmLocationBuilder b = new GmmLocationBuilder().copyFrom(raw);
    if (route != null) {
      double radius = (ParameterManager.getParameters().getLayerType() + raw.getAccuracy())
          * GeoPoint.unitsPerMeter(raw.getLatitude());
      RoadSegment on = (RoadSegment) route.findNearest(
          GeoPoint.fromLatLng(raw.getLatitude(), raw.getLongitude()), radius);
      if (on != null) {
        b.setLevel(on);
        currentSegment = on.getIndex();
      }
    }
    GmmLocation fix = b.build();
    setLocation(fix);
    if (route == null) {
      if (navigating && pending == null) {
        sendRequest();
      }
      showFix(fix, null);
      return;
    }
    NavigationStatus status = new NavigationStatus(route, fix, 0);
    setRouteProgress(status.getNextStep());
    List<NavigationListener> listeners = routeStore.getListeners();
    if (!started) {
      started = true;
      for (NavigationListener l : listeners) {
        l.onNavigationStarted(status);
      }
    }
    announce(status, listeners);
    for (NavigationListener l : listeners) {
      l.checkRouteState(status);
    }
    if (monitor.hasArrived(status)) {
      navigating = false;
      setRoutes(null, -1);
      speech.speak(new AlertRequest(new PredefinedMessage(PredefinedMessage.ARRIVED),
          getDestination().getName()));
      for (NavigationListener l : listeners) {
        l.onNavigationStopped(status);
      }
    } else if (monitor.isOffRoute(status)) {
      for (NavigationListener l : listeners) {
        l.onStatusChanged(status);
      }
      if (pending == null) {
        sendRequest();
      }
    } else {
      for (NavigationListener l : listeners) {
        l.onPositionChanged(status);
        l.onNavigationUpdated(status);
      }
    }
    showFix(fix, status);
  }

  /** The screen's controller shows the fix and its route status (null before a route). */
  private void showFix(GmmLocation fix, NavigationStatus status) {
    if (controller instanceof NavigationController && !paused) {
      ((NavigationController) controller).onFix(fix, status);
    }
  }

  /**
   * The guidance points of the next step: each one ahead is coming up; one the car has reached is
   * told once and its step spoken.
   */
  private void announce(NavigationStatus status, List<NavigationListener> listeners) {
    RouteStep step = status.getNextStep();
    if (step == null) {
      return;
    }
    int meters = status.getMetersToNextStep();
    double unitsPerMeter = GeoPoint.unitsPerMeter(getLocation().getLatitude());
    for (Object o : step.getObservers()) {
      RouteSegment point = (RouteSegment) o;
      int before = (int) Math.round(point.getDistance() / unitsPerMeter);
      if (meters > before) {
        for (NavigationListener l : listeners) {
          l.onApproachingGuidanceEvent(point, meters - before);
        }
      } else if (announced.add(point)) {
        for (NavigationListener l : listeners) {
          l.onGuidanceEvent(point, meters);
        }
        speech.speak(new AlertRequest(new ManeuverMessage(step.getType()),
            step.getSpannedText().toString()));
      }
    }
  }

  /** A route request is on its way. */
  public boolean isBusy() {
    return pending != null;
  }

  public boolean isNavigating() {
    return navigating;
  }

  /** The service keeps running for a replay (its log supplies the route and the fixes). */
  public void startReplay(int travelMode) {
    this.travelMode = travelMode;
    replaying = true;
    ensureRunning();
  }

  public boolean isReplaying() {
    return replaying;
  }

  /** Forgets the route and destination before a new navigation intent. */
  public void resetState() {
    navigating = false;
    started = false;
    replaying = false;
    pending = null;
    legs = null;
    vias = null;
    setRoutes(null, -1);
    setDestination(null);
    setRouteProgress(null);
  }

  /** Makes sure the GPS fixes come in. */
  public void ensureRunning() {
    if (!listening && dispatcher != null) {
      dispatcher.registerListener("gps", fixListener);
      listening = true;
    }
  }

  /** The screen went away during navigation: it has to be given the session again. */
  public void pauseNavigation() {
    activityLoaded = false;
  }

  /** Whether the screen has been given the session since it last went away. */
  public boolean isActivityLoaded() {
    return activityLoaded;
  }

  /** Gives the returning screen the route being driven. */
  public void reattachNavigation() {
    activityLoaded = true;
    if (controller != null) {
      controller.onRoutesUpdated(getRoutes());
    }
  }

  /** Gives the returning screen the idle session (no route). */
  public void reattachIdle() {
    activityLoaded = true;
    if (controller != null) {
      controller.onRoutesUpdated(new RoadGraph[0]);
    }
  }

  /** The screen is away: the session goes on, but the controller is not told. */
  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  /** The network is back: a route asked for while it was down is asked for now. */
  public void onConnected() {
    connected = true;
    if (navigating && getActiveRoute() == null && pending == null) {
      sendRequest();
    }
  }

  /** The car dock's mode: 1 day, 0 night; the screen's controller draws the map so. */
  public void setNightMode(int mode) {
    nightMode = mode;
    if (controller instanceof NavigationController) {
      ((NavigationController) controller).setDayMode(mode == 1);
    }
  }

  public void useSystemNightMode() {
    nightMode = -1;
  }

  /** Meters driven in this session (sum of the distances between the GPS fixes). */
  public float getTotalDistance() {
    return totalDistance;
  }

  /** The index of the route segment of the last fix on the route. */
  public int getCurrentSegment() {
    return currentSegment;
  }

  public void release() {
    if (routeStore != null) {
      routeStore.removeRouteCallback(this);
    }
    navigating = false;
  }
}
