package com.google.googlenav.ui;

import com.google.googlenav.LayerItem;

import geo.LatLng;

import model.ListModel;

/**
 * The leg of a route between two of its stops (segments from and to), drawn in the colour and
 * line style of the leg's kind.
 */
public class RoutePathOverlay extends PathOverlay {
  /** Colours of a walking leg and of a ride (from a stop where a line is boarded, type 7). */
  private static final int WALK_COLOR = 0xFF6A6A6A;
  private static final int RIDE_COLOR = 0xFF2A4568;

  private final ListModel model;
  private final int from;
  private final int to;

  public RoutePathOverlay(ListModel model, int color, int from, int to) {
    super(color, styleFor(model.getSegment(from)));
    this.model = model;
    this.from = from;
    this.to = to;
  }

  public static int colorFor(LayerItem segment) {
    return segment.getType() == 7 ? RIDE_COLOR : WALK_COLOR;
  }

  /** The line width of a leg: a walk thinner than a ride. */
  public static int styleFor(LayerItem segment) {
    return segment.getType() == 7 ? 5 : 3;
  }

  public void setStyle(int style) {
    setWidth(style);
  }

  @Override
  public LatLng[] getPoints() {
    return new LatLng[] {
        model.getSegment(from).getLocation(), model.getSegment(to).getLocation() };
  }
}
