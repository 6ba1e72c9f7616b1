/*
 * Builds the route schematic as a table whose rows each hold a spacer, a RouteSegment that draws
 * the line, and the stop's details, so the details land in column 2. Each add method creates a
 * RouteTableRow, picks the segment subclass for that kind of stop, and registers the row under its
 * StopKey with the child index it will take and the y offset of its station marker. Later queries
 * turn a RoutePoint into visibility, a pixel y or an expansion through that map, so rows must be
 * added in display order. Registered FixContext listeners hear each layout pass after the table
 * itself is laid out.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import transit.RoutePoint;
import transit.StopKey;

/**
 * LineSchematicView renders the line schematic and route detail as a table.
 */
public class LineSchematicView extends TableLayout {
  
  /**
   * Maps a stop to a segment candidate by recording the row index at which a
   * given stop occurs and its y offset within the row.
   */
  private final HashMap stopPositions = Maps.newHashMap();
  
  /**
   * FixContext objects notified from onLayout; addListener keeps each one at most once.
   */
  private final ArrayList listeners = Lists.newArrayList();

  protected final Context context;


  public LineSchematicView(Context context) {
    super(context);
    this.context = context;
    
    // Column 0 is the spacer and column 1 the segment, so only the details column grows or wraps
    // with the available width.
    setColumnStretchable(2, true);
    setColumnShrinkable(2, true);
    setPadding(0, 0, 0, 8);
  }

  public void addWalkRow(int index, LinearLayout content, StopKey stopKey) {
    RouteTableRow rowView = new RouteTableRow(context, index);
    addSpacer(rowView);
    // A walk row gets no expand command, so expand() on it does nothing.
    rowView.setContent(new RouteSegmentFirstWalk(context, SegmentType.WALK), content);
    registerRow(rowView, stopKey);
  }

  public void addStationRow(SegmentType startType, int index,
      ExpandIntermediateStopCommandView expandCommandView,
      TreeMap rowsByStop,
      int goodColor, LinearLayout content, StopKey stopKey) {

    RouteTableRow rowView = new RouteTableRow(context, index);
    addSpacer(rowView);
    rowView.setContent(new RouteSegmentStation(context, startType,
        SegmentType.TRANSIT, goodColor), content);
    registerRow(rowView, stopKey);
    // Intermediate stops are appended after the station row they belong to, so their child indices
    // follow it.
    addExpandRows(expandCommandView, rowsByStop, index, rowView);
  }

  public void addTransferRow(SegmentType startType, int index,
      ExpandIntermediateStopCommandView expandCommandView,
      TreeMap rowsByStop,
      int bestColor, int goodColor, LinearLayout content, StopKey transferStopKey, StopKey endStopKey) {

    RouteTableRow rowView = new RouteTableRow(context, index);
    addSpacer(rowView);
    rowView.setContent(new RouteSegmentTransfer(context, startType,
        SegmentType.TRANSIT, bestColor, goodColor), content);
    // Registers two stop keys for this single row.
    registerTransferRow(rowView, transferStopKey, endStopKey);
    addExpandRows(expandCommandView, rowsByStop, index, rowView);
  }

  private void addExpandRows(
      ExpandIntermediateStopCommandView expandCommandView,
      TreeMap rowsByStop, int rowIndex, RouteTableRow rowView) {
    // Null means the segment has no intermediate stops; then neither the expand command nor any
    // extra row is added.
    if (rowsByStop != null) {
      LinearLayout detailsView = rowView.getDetails();
      detailsView.addView(expandCommandView);
      rowView.setExpandCommandView(expandCommandView);
      
      // TreeMap iteration follows StopKey ordering, which becomes the on-screen order of the
      // intermediate rows. Every intermediate row shares the station row's expand command, so
      // expanding any of them opens the whole group.
      Iterator i = rowsByStop.entrySet().iterator();

      while (i.hasNext()) {
        Map.Entry me = (Map.Entry) i.next();
        RouteTableRow intermediateRowView = (RouteTableRow) me.getValue();
        intermediateRowView.setExpandCommandView(expandCommandView);
        registerRow(intermediateRowView, (StopKey) me.getKey());
      }
    }
  }

  public void addDirectionsStationRow(SegmentType step,
      int index, boolean expandable, int goodColor,
      int bestColor, WalkingDirectionsView commandView, LinearLayout content,
      StopKey stopKey) {

    RouteTableRow rowView = new RouteTableRow(context, index);
    addSpacer(rowView);
    // When given, expand() on this row is forwarded to the walking directions view.
    if (commandView != null) {
      rowView.setExpandCommandView(commandView);
    }
    rowView.setContent(new RouteSegmentStation(context, SegmentType.TRANSIT,
        step, bestColor, goodColor), content);
    registerRow(rowView, stopKey);
  }

  public void addEndRow(int rowIndex, LinearLayout content, StopKey stopKey) {
    RouteTableRow rowView = new RouteTableRow(context, rowIndex);
    addSpacer(rowView);
    rowView.setContent(new RouteSegmentEnd(context), content);
    registerRow(rowView, stopKey);
  }

  private void registerRow(RouteTableRow rowView, StopKey stopKey) {
    // getChildCount() is read before addView, so it equals the index this row is about to take;
    // registering a key again replaces its earlier Candidate.
    stopPositions.put(stopKey, new Candidate(getChildCount(), rowView
        .getSegment().getStationY()));
    addView(rowView);
  }

  private void registerTransferRow(RouteTableRow rowView, StopKey transferStopKey, StopKey endStopKey) {
    stopPositions.put(transferStopKey, new Candidate(getChildCount(), rowView
        .getSegment().getStationY()));
    // The end stop shares the transfer row but sits at the segment's mid offset, below the
    // transfer marker.
    stopPositions.put(endStopKey, new Candidate(getChildCount(), 
        ((RouteSegmentTransfer) rowView.getSegment()).getMidOffset()));
    addView(rowView);
  }

  protected static LayoutInflater inflaterFrom(ViewGroup viewGroup) {
    return (LayoutInflater) viewGroup.getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Adds a vertical separation between columns.
   */
  protected void addSpacer(TableRow rowView) {
    // An empty ImageView whose 10px left padding is all that gives the spacer column its width.
    ImageView spacerView = new ImageView(context);
    spacerView.setPadding(10, 0, 0, 0);
    rowView.addView(spacerView);
  }

  /**
   * Computes the y offset of the given row relative to the top of the
   * schematic.
   * 
   * @param index row index to find the offset for
   */
  public int yOffsetOf(final int index) {
    // -1 stands for the position before the first row and yields the top of the table.
    if (index == -1) {
      return 0;
    }
    
    int offsetHeight = 0;
    int rowCount = getChildCount();
    
    // Sums measured heights of leading rows whose own index is below the requested one, stopping
    // at the first that is not; e.g. rows indexed 0, 1, 2 with heights 40, 60, 50 give 100 for
    // index 2. This relies on rows being added in ascending index order.
    for (int i = 0; i < rowCount; i++) {
      RouteTableRow rowView = (RouteTableRow) getChildAt(i);
      int rowIndex = rowView.getIndex();
      if (index <= rowIndex) {
        break;
      }
      // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height even before
      // a layout pass.
      rowView.measure(0, 0);
      offsetHeight += rowView.getMeasuredHeight();
    }
    
    return offsetHeight;
  }

  public boolean isPointVisible(RoutePoint point) {
    // Stops that were never registered count as not visible.
    Candidate candidate = (Candidate) stopPositions.get(point.stopKey);
    if (candidate != null) {
      View rowView = getChildAt(candidate.rowIndex);
      return rowView.getVisibility() == View.VISIBLE;
    }
    return false;
  }
  
  public int getYForPoint(RoutePoint point, StopKey fromStopKey) {
    int y = 0;
    Candidate candidate = (Candidate) stopPositions.get(point.stopKey);
    if (candidate != null) {
      int fromY = 0;
      // A non-null fromStopKey must already be registered, since its Candidate is dereferenced
      // without a check; its offset lengthens the span computeY interpolates across.
      if (fromStopKey != null) {
        fromY = ((Candidate) stopPositions.get(fromStopKey)).offsetY;
      }
      RouteTableRow rowView = (RouteTableRow) getChildAt(candidate.rowIndex);
      // Row top is only meaningful after layout; before it the result is just the in-row offset.
      // Unregistered stops return 0.
      y = rowView.getTop()
          + rowView.getSegment().computeY(candidate.offsetY, fromY, point.fraction);
    }

    return y;

  }
  
  public int getContentTop() {
    if (getChildCount() != 0) {
      RouteTableRow rowView = (RouteTableRow) getChildAt(0);
      // Station y of the first row, measured from that row's top; 0 for an empty table.
      return rowView.getSegment().getStationY();
    }
    return 0;
  }

  public int getContentBottom() {
    if (getChildCount() != 0) {
      RouteTableRow rowView = (RouteTableRow) getChildAt(0);
      // Half of the first segment's minimum width plus 10px, not a row height; 0 when the table is
      // empty.
      return rowView.getSegment().getHalfWidth() + 10;
    }
    return 0;
  }

  public void expandRowFor(RoutePoint point) {
    if (point != null) {
      Candidate c = (Candidate) stopPositions.get(point.stopKey);
      if (c != null) {
        RouteTableRow rowView = (RouteTableRow) getChildAt(c.rowIndex);
        // A main stop row expands only once the point has moved past it (fraction above 0), while
        // an intermediate row expands even when the point is exactly on it.
        if (rowView.isIntermediate() || point.fraction > 0) {
          rowView.expand();
        }
      }
    }
  }

  public void addListener(FixContext listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }
  
  public void removeListener(FixContext listener) {
    listeners.remove(listener);
  }
  
  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Listeners run after super.onLayout, so child rows already have their final positions when
    // they are called.
    super.onLayout(changed, l, t, r, b);
    for (int i = 0; i < listeners.size(); i++) {
      FixContext listener = (FixContext) listeners.get(i);
      listener.onLayout(changed, l, t, r, b);
    }
  }
}
