/*
 * Turns navigation events into requests on NavigationPowerManager's static methods, which act on
 * its current instance. Guidance events and near approaching events ask for deactivation. Periodic
 * route checks ask for activation on a long step and deactivation when the user is off route.
 */
package com.google.android.maps.dalrorio.power;

import directions.ExpansionStateListener;
import directions.NavigationListener;
import directions.NavigationStatus;
import directions.RouteSegment;

/**
 * Watches for guidance events.
 */
public class GuidanceEventListener implements NavigationListener {

  @Override
  public void onApproachingGuidanceEvent(RouteSegment step, int distanceAlong) {
    // Only an approach at a distance of 500 or less counts; e.g. 800 is ignored.
    if (distanceAlong > 500) return;
    if (!shouldNotify(step)) return;
    NavigationPowerManager.requestDeactivation("Approaching guidance event");
  }

  @Override
  public void onGuidanceEvent(RouteSegment step, int distanceAlong) {
    // A distance of zero or less is ignored.
    if (distanceAlong <= 0) return;
    if (!shouldNotify(step)) return;
    NavigationPowerManager.requestDeactivation("Guidance event");
  }
  
  private boolean shouldNotify(RouteSegment step) {
    // Events of a non-zero type always count; type 0 only counts when the
    // screen is not kept on.
    return step.getType() != 0 || !NavigationPowerManager.current.isKeptOn();
  }
  
  @Override
  public void checkRouteState(NavigationStatus nav) {
    // The state is read straight from the current manager; while any veto is held, the resulting
    // request changes nothing.
    switch (NavigationPowerManager.current.state) {
      case NavigationPowerManager.INACTIVE:
        // More than 2000 meters to the next step, e.g. 2500, starts saving power.
        if (nav.getMetersToNextStep() > 2000) {
          NavigationPowerManager.requestActivation("User on a long step");
        }
        break;
      case NavigationPowerManager.ACTIVE:
        if (!nav.isOnRoute()) {
          NavigationPowerManager.requestDeactivation("User not on route");
        }
    }
  }

  /** Any other listeners are no-ops. */
  @Override
  public void onNavigationUpdated(NavigationStatus nav) {}
  @Override
  public void onRouteChanged(NavigationStatus nav) {}
  @Override
  public void onNavigationStopped(NavigationStatus nav) {}
  @Override
  public void onExpansionStateChanged(int segment, ExpansionStateListener expansion, NavigationStatus nav) {}  
  @Override
  public void onNavigationStarted(NavigationStatus nav) {}
  @Override
  public void onPositionChanged(NavigationStatus nav) {}
  @Override
  public void onStatusChanged(NavigationStatus nav) {}
}
