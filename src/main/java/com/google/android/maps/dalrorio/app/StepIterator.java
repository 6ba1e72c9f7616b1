package com.google.android.maps.dalrorio.app;

import directions.RouteSegment;
import directions.RouteStep;
import java.util.Iterator;

/**
 * An iterator over the route segments, starting with the segment specified in the
 * constructor and continuing through the segments of the linked steps.
 */
public class StepIterator implements Iterator {
  private RouteStep route;
  private int stepIndex;

  /**
   * Callers must check hasNext first, since next() reads the current step unguarded.
   */
  @Override
  public Object next() {
    return nextStep();
  }

  public StepIterator(RouteSegment step) {
    route = step.getStep();
    stepIndex = route.getObservers().indexOf(step);
  }

  @Override
  public boolean hasNext() {
    return (route != null) && (stepIndex < route.getObservers().size());
  }

  public RouteSegment nextStep() {
    RouteSegment seg = (RouteSegment) route.getObservers().get(stepIndex);
    advance();
    return seg;
  }

  /**
   * Moves to getPrevious() when a step's segments run out, skipping steps with none. Iteration
   * ends when getPrevious returns null.
   */
  private void advance() {
    ++stepIndex;
    while ((route != null) && (stepIndex >= route.getObservers().size())) {
      route = route.getPrevious();
      stepIndex = 0;
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
