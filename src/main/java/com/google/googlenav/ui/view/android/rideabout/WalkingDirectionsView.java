/*
 * Shows a run of walking steps as a summary header, a matching footer and a numbered table of
 * steps, switched by the route step's expanded flag. The constructor builds the title, decides
 * whether the view can expand, then adds header, footer and table in that order, each starting
 * visible or GONE according to the stored expansion state. expand and collapse flip the three
 * parts and write the new state back to the route step, so a rebuilt view opens in the same state.
 * The whole view is GONE when the title is empty.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import directions.ExpansionStateListener;
import directions.RouteCollection;
import route.Route;
import route.TransitRoute;

import text.StringFormat;

import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.DistanceFormatter;

/**
 * WalkingDirectionsView renders information about a walking route as a collapsible set
 * of textual steps.
 */
public class WalkingDirectionsView extends LinearLayout implements ExpandCommand {

  /**
   * Attached to the header and footer click targets only when the view is expandable.
   */
  final View.OnClickListener clickListener = new PendingState(this);

  private final RouteCollection routes;
  private final Route route;
  final Route.Step routeStep;
  private final String title;
  private final boolean expandable;
  private final int startIndex;
  private LinearLayout header;
  private LinearLayout footer;
  private TableLayout stepsTable;
  
  ExpansionStateListener expansionListener;

  public WalkingDirectionsView(Context context, RouteCollection routes, int startIndex) {
    super(context);

    this.routes = routes;
    // The constructor argument picks the route; the field startIndex is then the route's own first
    // step index, which every later loop uses.
    this.route = (Route) routes.getRoute(startIndex);
    this.routeStep = route.getStep();
    this.startIndex = route.getFirstStepIndex();
    // buildTitle reads startIndex, so it must run after that field is set.
    this.title = buildTitle();
    // Expandable only when the run holds more than one step.
    this.expandable = countTransitSteps() > 1;

    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT));
    setOrientation(LinearLayout.VERTICAL);
    addHeader();
    addFooter();
    addSteps();

    if (StringFormat.isEmpty(title)) {
      setVisibility(View.GONE);
    }
  }
  
  private void addHeader() {
    header = (LinearLayout) getInflater().inflate(2130968690, null);
    TextView summary = (TextView) header.findViewById(2131755435);
    summary.setText(title);
    // Header is the collapsed face, hidden when the step starts expanded.
    if (routeStep.isExpanded()) {
      header.setVisibility(View.GONE);
    }
    // Non-expandable views hide the expand label and get no click handler.
    if (!expandable) {
      View expandLabel = header.findViewById(2131755434);
      expandLabel.setVisibility(View.GONE);
    } else {
      View heading = header.findViewById(2131755433);
      heading.setOnClickListener(clickListener);
    }
    this.addView(header);
  }

  private void addFooter() {
    footer = (LinearLayout) getInflater().inflate(2130968612, null);
    TextView summary = (TextView) footer.findViewById(2131755196);
    summary.setText(title);
    // Footer is the expanded face, so it is hidden while collapsed.
    if (!routeStep.isExpanded()) {
      footer.setVisibility(View.GONE);
    }
    if (!expandable) {
      View v = footer.findViewById(2131755195);
      v.setVisibility(View.GONE);
    } else {
      View v = footer.findViewById(2131755194);
      v.setOnClickListener(clickListener);
    }
    this.addView(footer);
  }

  private int countTransitSteps() {
    int i;
    // Counts consecutive steps of type 2 from startIndex, stopping at the first other type or the
    // end; e.g. types 2, 2, 1 give 2.
    for(i = startIndex; i < routes.getStepCount(); i++) {
      Route.Step step = routes.getStep(i);
      int type = step.getType();
      if (type != 2) {
        break;
      }
    }
    return i - startIndex;
  }

  String buildTitle() {
    // The title contains total time and distance.
    int totalTime = 0;
    int totalDistance = 0;
    // Route totals are used when present; otherwise time and distance are summed over the same run
    // of type 2 steps.
    if (route.isTransit() && route.hasTotals()) {
      TransitRoute transitRoute = (TransitRoute) route;
      totalTime = transitRoute.getTotalTime();
      totalDistance = transitRoute.getTotalDistance();
    } else {
      for(int i = startIndex; i < routes.getStepCount(); i++) {
        Route.Step step = routes.getStep(i);
        int type = step.getType();
        if (type != 2) {
          break;
        }
        totalTime += step.getTime();
        totalDistance += step.getDistance();
      }
    }
    
    String result;
    // Without distance the title is just the duration, or empty when time is also zero and the
    // view is not expandable; otherwise the formatted duration is followed by a space and the
    // distance in parentheses.
    if (totalDistance == 0) {
      if (totalTime == 0 && !expandable) {
        return "";
      }
      result = formatDuration(totalTime);
    } else {
      result = formatDuration(totalTime) + " " + formatSuffix(totalDistance);
    }
    return result;
  }

  private String formatDuration(int duration) {
    return DistanceFormatter.formatDuration(duration);
  }
  
  private String formatSuffix(int distance) {
    if (distance == 0) {
      return "";
    }
    return "(" + DistanceCalculator.formatDistance(distance, routes.getUnits()) + ")";
  }

  private void addSteps() {
    stepsTable = new TableLayout(getContext());
    stepsTable.setLayoutParams(new TableLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    stepsTable.setColumnStretchable(1, true);
    stepsTable.setColumnShrinkable(1, true);
    // Steps are numbered from 1 in the order they appear in the run.
    int stepIndex = 1;
    for(int i = startIndex; i < routes.getStepCount(); i++) {
      Route.Step step = routes.getStep(i);
      int type = step.getType();
      if (type != 2) {
        break;
      }
      View row = createStepRow(stepIndex, step);
      stepsTable.addView(row);
      stepIndex++;
    }
    // Left padding adds two dimensions to the width of a bitmap that is decoded on every call.
    int leftPadding = getLeftPadding();
    int rightPadding = getRightPadding();
    stepsTable.setPadding(leftPadding, 0, rightPadding, 0);
    // Hidden until expanded, matching the header's collapsed state.
    if (!routeStep.isExpanded()) {
      stepsTable.setVisibility(View.GONE);
    }
    this.addView(stepsTable);
  }

  private View createStepRow(int index, Route.Step step) {
    TableRow row = new TableRow(getContext());
    TextView cell1 = new TextView(getContext());
    TextView cell2 = new TextView(getContext());
    // %2d pads single digits, so " 1. " and "12. " keep the step text aligned.
    cell1.setText(String.format("%2d. ", index));
    cell1.setTextAppearance(getContext(), 2131689701);
    cell2.setText(formatStep(step));
    cell2.setTextAppearance(getContext(), 2131689701);
    row.addView(cell1);
    row.addView(cell2);
    return row;
  }
  
  private String formatStep(Route.Step step) {
    return String.format("%s (%s)", step.getDescription(),
        DistanceCalculator.formatDistance(step.getDistance(), routes.getUnits()));
  }

  private LayoutInflater getInflater() {
    return (LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }
  
  private int getLeftPadding() {
    Resources resources = getContext().getResources();
    Bitmap bitmap = BitmapFactory.decodeResource(resources,
        2130838644);
    int padding = (int) (resources.getDimension(2131427429) +
        resources.getDimension(2131427430));
    return padding + bitmap.getWidth();
  }
  
  private int getRightPadding() {
    Resources resources = getContext().getResources();
    return (int) resources.getDimension(2131427429);
  }
  
  @Override
  public void expand() {
    // Does nothing when not expandable, leaving header, footer and table as they are.
    if (expandable) {
      // Recording the state on the route step lets a newly built view start expanded.
      routeStep.markExpanded();
      header.setVisibility(View.GONE);
      footer.setVisibility(View.VISIBLE);
      stepsTable.setVisibility(View.VISIBLE);
    }
  }

  public void collapse() {
    // Unlike expand, collapse does not check expandable.
    routeStep.markCollapsed();
    header.setVisibility(View.VISIBLE);
    footer.setVisibility(View.GONE);
    stepsTable.setVisibility(View.GONE);
  }

  public void setExpansionStateListener(ExpansionStateListener l) {
    this.expansionListener = l;
  }
}
