package app.bubble;

/**
 * Kinds of locations that can be accessibility selectable.
 */
public enum SearchItemType {
  /**
   * Passed from MapItemAccessibilityHelper into PlaceBubble's bubble factories.
   */
  POI,
  PLACEMARK,
  MY_LOCATION;
}
