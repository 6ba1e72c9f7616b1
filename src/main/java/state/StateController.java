package state;

import android.content.Context;

import com.google.android.maps.dalrorio.app.RouteSummaryData;
import com.google.android.maps.driveabout.app.NavigationEngine;
import com.google.android.maps.driveabout.app.NavigationService;
import com.google.android.maps.driveabout.app.StateDelegate;

import directions.RouteStore;

/**
 * The navigation session's state across the service's parts: the model the screen shows, the
 * route store and the engine. reset() returns the session to no route and no destination and
 * forgets the navigation saved for a restart.
 */
public class StateController {
  private final Context context;
  private final NavigationEngine engine;
  private final StateDelegate delegate;
  private final RouteSummaryData model;
  private final RouteStore routeStore;

  private StateController(Context context, NavigationEngine engine, StateDelegate delegate,
      RouteSummaryData model, RouteStore routeStore) {
    this.context = context;
    this.engine = engine;
    this.delegate = delegate;
    this.model = model;
    this.routeStore = routeStore;
  }

  public static StateController create(Context context, NavigationEngine engine,
      StateDelegate delegate, RouteSummaryData model, RouteStore routeStore) {
    return new StateController(context, engine, delegate, model, routeStore);
  }

  public void reset() {
    model.setRoutes(null, -1);
    model.setDestination(null);
    model.setRouteProgress(null);
    engine.setCurrentStep(null);
    engine.clearSelectedIndex();
    NavigationService.clearSavedState(context);
  }
}
