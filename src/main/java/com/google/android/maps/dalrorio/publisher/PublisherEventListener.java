/*
 * Keeps the service's cached Bundles current from navigation callbacks and pushes each change to
 * clients. A route change rebuilds the route Bundle and sends ROUTE_UPDATE. Start, stop, position,
 * status, expansion, route checks and navigation updates each rebuild the status Bundle and send
 * NAVIGATION_UPDATE. The two guidance callbacks do nothing.
 */
package com.google.android.maps.dalrorio.publisher;

import directions.ExpansionStateListener;
import directions.NavigationListener;
import directions.NavigationStatus;
import directions.RouteSegment;

/**
 * Whenever an event occurs, update any information stored in the cached
 * Bundles.  We treat the bundles as immutable objects and simply replace
 * their reference rather than clear any existing information and rebuild
 * the bundles.
 */
class PublisherEventListener implements NavigationListener {
  final NavigationEventPublisherService service;
  PublisherEventListener(NavigationEventPublisherService service) {
    this.service = service;
  }
  
  @Override
  public void onNavigationUpdated(NavigationStatus navigation) {
    // The new Bundle is assigned to the volatile field before clients are notified, so each send
    // and any later request reads the complete replacement.
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }
  
  @Override
  public void onRouteChanged(NavigationStatus navigation) {
    // Only route changes replace routeDetails; a client that wants the step list after a status
    // update has to request ROUTE_UPDATE.
    service.routeDetails = service.buildRouteBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.ROUTE_UPDATE);
  }
  
  @Override
  public void onExpansionStateChanged(int mode, ExpansionStateListener expansion,
      NavigationStatus navigation) {
    // The mode and expansion arguments are unused; only the status is republished.
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }
 
  @Override
  public void checkRouteState(NavigationStatus navigation) {
    service.navigationState = service.buildNavigationBundle(navigation);    
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);    
  }

  @Override
  public void onNavigationStopped(NavigationStatus navigation) {
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }

  @Override
  public void onNavigationStarted(NavigationStatus navigation) {
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }

  @Override
  public void onPositionChanged(NavigationStatus navigation) {
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }

  @Override
  public void onStatusChanged(NavigationStatus navigation) {
    service.navigationState = service.buildNavigationBundle(navigation);
    service.notifyClients(NavigationEventPublisherService.NAVIGATION_UPDATE);
  }

  @Override
  public void onGuidanceEvent(RouteSegment step, int distanceToAction) { }
  @Override
  public void onApproachingGuidanceEvent(RouteSegment step, int distanceToAction) { }
}
