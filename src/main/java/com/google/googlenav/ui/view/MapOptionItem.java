package com.google.googlenav.ui.view;

import com.google.common.collect.bx_2;

import directions.RouteState;
import places.PlaceRef;

/**
 * A map option item backed by the route state.
 */
public class MapOptionItem extends MapOption {

  /**
   * The current map state.
   */
  public RouteState mapState;

  /**
   * The type of this item.
   */
  public int type;

  /**
   * Constructor.
   * 
   * @param optionName the option name
   * @param mapState the map state
   * @param type the item type
   */
  public MapOptionItem(String optionName, RouteState mapState, int type) {
    // With zero values, the parent's size check requires the content list to be empty. The option
    // is always created disabled.
    super(optionName, new int[0], new int[0], bx_2.a(), false);
    this.mapState = mapState;
    this.type = type;
  }

  /**
   * @return true if there is an existing origin.
   */
  public boolean hasOrigin() {
    // A null origin from the route state means there is none.
    return getOrigin() != null;
  }

  /**
   * @return the existing origin.
   */
  public PlaceRef getOrigin() {
    return mapState.getOrigin();
  }

  /**
   * @return true if there is an existing destination.
   */
  public boolean hasDestination() {
    // A null destination from the route state means there is none.
    return getDestination() != null;
  }

  /**
   * @return the existing destination.
   */
  public PlaceRef getDestination() {
    return mapState.getDestination();
  }

  /**
   * @return true if its type is 1, false otherwise.
   */
  public boolean isTypeOne() {
    return type == 1;
  }
}
