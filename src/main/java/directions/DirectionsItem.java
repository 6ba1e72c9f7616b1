package directions;

/**
 * An item of the directions layer's model (HistorySection.getPlaceModel): the route, or one of its
 * places.
 */
public interface DirectionsItem {

  /** The index of the item's marker icon. */
  int getIconIndex();

  /** Whether the item is the route (a RouteInfo). */
  boolean isRoute();

  /** The item's title: a place's name, or the route's summary. */
  String getTitle();
}
