package app.bubble;

/**
 * Kinds of map items that can be accessibility selectable.
 */
public enum BubbleType {
  /**
   * PLACEMARK gets its sort key from its coordinates; every other value has a fixed key.
   */
  MY_LOCATION,
  PLACEMARK,
  DETAILS_BUBBLE_VIEW,
  DIRECTIONS_BUBBLE_VIEW,
  MAP;
}
