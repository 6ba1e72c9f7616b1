/*
 * Drives the navigation controller with pseudo-random actions. The constructor schedules an
 * ActionTickTask on a new Handler; after the first delay, each tick chooses an action for the
 * current display state, performs it and reschedules itself at the fixed interval. The Random is
 * seeded, so the same seed and the same sequence of display states give the same actions.
 * chooseAction, performAction and tickRunnable are package-visible for the tick task.
 */
package app.playback;

import android.os.Handler;

import com.google.android.maps.dalrorio.app.NavigationController;

import java.util.Random;

import navigation.state.DisplayMode;
import navigation.state.DisplayState;
import navigation.state.IdleState;
import navigation.state.NavigationState;

/**
 * Drives the Navigator with random actions from a given seed.
 */
public class RandomActionDriver {
  private final NavigationController controller;
  private final NavigationState navState;
  private final long seed;
  private final Random random;
  /**
   * This is the ActionTickTask itself, which reposts it on each tick.
   */
  final Runnable tickRunnable;
  /**
   * The satellite setting this driver last requested, starting off; it is never read back from the
   * controller.
   */
  private boolean toggledSatellite;

  /**
   * Each code's name sits at the same index in ACTION_NAMES, so the two must stay in the same
   * order.
   */
  private static final int action_none = 0;
  private static final int action_back_to_car = 1;
  private static final int action_list_view = 2;
  private static final int action_satellite = 3;
  private static final int action_route_overview = 4;
  private static final int action_traffic = 5;
  private static final int action_street_view = 6;
  private static final int action_alternate_routes = 7;
  private static final int action_route_around_traffic_overview = 8;

  private static final String[] ACTION_NAMES = {
    "NONE",
    "BACK_TO_CAR",
    "LIST_VIEW",
    "SATELLITE",
    "ROUTE_OVERVIEW",
    "TRAFFIC",
    "STREET_VIEW",
    "ALTERNATE_ROUTES",
    "ROUTE_AROUND_TRAFFIC_OVERVIEW",
  };

  /**
   * @param seed The seed value to use for the random numbers.
   * @param firstDelaySeconds The delay seconds before the first event occurs.
   * @param minDelaySeconds The delay before each following event.
   */
  public RandomActionDriver(NavigationController controller,
                            long seed,
                            int firstDelaySeconds,
                            int minDelaySeconds) {
    // new Handler() binds to the calling thread's Looper, so the constructor needs a thread that
    // has one, and ticks then run on that thread.
    Handler handler = new Handler();
    this.controller = controller;
    this.navState = controller.getNavigationState();
    this.seed = seed;
    this.random = new Random(this.seed);
    this.tickRunnable = new ActionTickTask(this, handler, minDelaySeconds);
    // Delays are given in seconds; firstDelaySeconds 5 posts the first tick after 5000 ms.
    handler.postDelayed(tickRunnable, firstDelaySeconds * 1000);
  }

  final void performAction(int performAction) {
    int action = performAction;
    // action_none and any unknown code match no case and do nothing.
    switch (action) {
      case action_back_to_car:
        controller.backToLocation();
        break;
      case action_list_view:
        controller.showList();
        break;
      case action_satellite:
        toggledSatellite = !toggledSatellite;
        controller.setSatelliteVisible(toggledSatellite);
        break;
      case action_traffic:
        // If the state is already in INSPECT_TRAFFIC, traffic is turned off; otherwise it is
        // turned on.
        boolean turnOn = !navState.isInMode(DisplayMode.INSPECT_TRAFFIC);
        navState.getDisplayState().setTrafficVisible(turnOn);
        break;
      case action_route_overview:
        controller.routeOverview();
        break;
      case action_street_view:
        controller.showStreetView();
        break;
      case action_alternate_routes:
        navState.getDisplayState().alternateRoutes();
        break;
      case action_route_around_traffic_overview:
        controller.routeAroundTrafficOverview();
        break;
    }
  }

  final int chooseAction() {
    // Try to find appropriate actions for the current display mode.
    DisplayState displayState = navState.getDisplayState();
    DisplayMode mode = displayState.getMode();
    // Kept when a non-idle state's random draw is below 0.5.
    int nextAction = action_back_to_car;

    // Outside the idle state, half of the time go back to the current location.
    if (displayState instanceof IdleState || !(random.nextFloat() < .5f)) {
      int[] actions;
      if (mode == DisplayMode.FOLLOW_LOCATION) {
        actions = new int[] {
            action_list_view,
            action_satellite,
            action_route_overview,
            action_traffic,
            action_street_view,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.INSPECT_TRAFFIC) {
        actions = new int[] {
            action_satellite,
            action_route_overview,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.INSPECT_STEP_MAP) {
        actions = new int[] {
            action_list_view,
            action_satellite,
            action_route_overview,
            action_traffic,
            action_street_view,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.INSPECT_NAVIGATION_IMAGE) {
        actions = new int[] {
            action_list_view,
            action_route_overview,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.FREE_MOVEMENT) {
        actions = new int[] {
            action_list_view,
            action_satellite,
            action_route_overview,
            action_traffic,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.ROUTE_OVERVIEW) {
        actions = new int[] {
            action_list_view,
            action_satellite,
            action_alternate_routes,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.LIST_VIEW) {
        actions = new int[] {
            action_route_overview,
            action_route_around_traffic_overview};
      } else if (mode == DisplayMode.ROUTE_AROUND_TRAFFIC_OVERVIEW) {
        actions = new int[] {
            action_list_view,
            action_satellite,
            action_alternate_routes,
            action_route_overview,
            action_traffic,
            action_street_view};
      } else {
        // Unlisted modes yield action_none, which performAction ignores.
        actions = new int[] { action_none };
      }
      // nextInt(length) picks uniformly; index 2 in INSPECT_TRAFFIC gives the route-around-traffic
      // overview.
      nextAction = actions[random.nextInt(actions.length)];
    }

    return nextAction;
  }
}
