package com.google.googlenav.friend.history;

/**
 * getSegmentType decides the type by which proto fields are set, checking flight before place.
 */
public enum SegmentType {
  /**
   * This segment represents a rest, or staying in a place.
   */
  PLACE_SEGMENT,

  /**
   * This segment represents a flight itinerary.
   */
  FLIGHT_SEGMENT,

  /**
   * This segment represents a travel in between two place segments.
   */
  TRAVEL_SEGMENT,

  /**
   * This segment has no data.
   */
  NO_DATA_SEGMENT
}
