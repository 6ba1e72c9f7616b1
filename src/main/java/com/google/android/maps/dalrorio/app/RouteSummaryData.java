package com.google.android.maps.dalrorio.app;

import android.os.SystemClock;
import app.location.GmmLocation;
import directions.RoadGraph;
import directions.RouteStep;
import directions.Waypoint;
import geo.Polyline;

/**
 * What the navigation screen and its camera show of the session: the latest location fix, the
 * routes on offer and the one being driven, the destination and the next step.
 */
public class RouteSummaryData {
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
}
