/*
 * Adapts, for a list, the whole chain of route steps that holds the current step. The chain is
 * found by walking back through getPrevious to the first step, then forward through getNext. It is
 * rebuilt only when the new step is not already in it, so advancing along the same route only
 * moves the selection.
 */
package com.google.android.maps.driveabout.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import directions.RoadGraph;
import directions.RouteStep;
import java.util.ArrayList;
import java.util.List;

/** The written directions: the steps of the route being driven, the current one selected. */
public class DirectionsAdapter extends BaseAdapter {
  private final List<RouteStep> steps = new ArrayList<RouteStep>();
  private RouteStep current;

  /** Shows the steps of the current step's route, with that step selected. */
  public void setCurrentStep(RouteStep step) {
    current = step;
    // A null step clears the selection but keeps the old list.
    if (step != null && !steps.contains(step)) {
      steps.clear();
      RouteStep first = step;
      while (first.getPrevious() != null) {
        first = first.getPrevious();
      }
      for (RouteStep s = first; s != null; s = s.getNext()) {
        steps.add(s);
      }
    }
    // Runs in every case so the rows redraw with the new selection.
    notifyDataSetChanged();
  }

  public RouteStep getCurrentStep() {
    return current;
  }

  /** Whether the list shows the given route's steps. */
  public boolean hasSameSteps(RoadGraph route) {
    if (route == null || route.getStepCount() != steps.size()) {
      return false;
    }
    for (int i = 0; i < steps.size(); i++) {
      // Steps are compared by identity, so equal but distinct step objects make the routes differ.
      if (route.getStep(i) != steps.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int getCount() {
    return steps.size();
  }

  @Override
  public RouteStep getItem(int position) {
    return steps.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused only if it is a TextView.
    TextView row = convertView instanceof TextView
        ? (TextView) convertView : new TextView(parent.getContext());
    RouteStep step = steps.get(position);
    row.setText(step.getSpannedText());
    // Selection is by identity with the current step.
    row.setSelected(step == current);
    return row;
  }
}
