package indoors;

import geo.LatLng;
import geo.LocationContext;

/** Helpers for indoor contexts. */
public final class LocationContexts {
  private LocationContexts() {
  }

  /**
   * The position of the context: where its level was seen. A fix's context (the only kind the
   * location builder is given) carries the fix's own point, so the fix keeps its position.
   */
  public static LatLng toLatLng(LocationContext context) {
    return context.getPoint();
  }
}
