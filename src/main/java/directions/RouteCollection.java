package directions;

import route.Route;

/**
 * A route as legs and steps: leg i (a Route), the steps of all legs in order, and the units its
 * distances are shown in.
 */
public interface RouteCollection {
  Object getRoute(int index);

  int getStepCount();

  Route.Step getStep(int index);

  int getUnits();
}
