package indoors;

import geo.LatLng;
import geo.LocationContext;

/** Helpers for indoor contexts. */
public final class LocationContexts {
  private LocationContexts() {
  }

  /**
   * The position of the context's level. No level position source exists yet (a level is known
   * only by its id and number), so this fails rather than invent a point.
   */
  public static LatLng toLatLng(LocationContext context) {
    throw new IllegalStateException("no position known for indoor level " + context);
  }
}
