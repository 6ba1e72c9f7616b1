package directions;

/** The route of the directions layer's model. */
public interface RouteInfo extends DirectionsItem {

  /**
   * The label of the route's line (the glyph keys of its marker) for a marker icon at a zoom level;
   * empty when it has none.
   */
  String getLabel(int iconIndex, int zoom, boolean shortForm);
}
