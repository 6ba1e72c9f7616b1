// Stands in for the renderer's camera (with real math): the projection that the map view builds
// for each touch and query, a CameraController under the names those callers use.
package camera;

import geo.GeoPoint;
import geo.MapBounds;

public class Viewport extends CameraController {
  /** The camera before any position is set: over latitude and longitude 0 at the lowest zoom. */
  public static final CameraPosition DEFAULT_POSITION =
      new CameraPosition(new GeoPoint(0, 0), MIN_ZOOM, 0, 0, 0);

  public Viewport(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }

  /** The last argument is renderer state that the stand-in renderer does not have (null). */
  public Viewport(CameraPosition position, int width, int height, float density,
      Object rendererState) {
    this(position, width, height, density);
  }

  /** The world point at the view center. */
  public GeoPoint getCenter() {
    return fromScreen(width / 2f, height / 2f);
  }

  public GeoPoint getPointAt(float x, float y) {
    return fromScreen(x, y);
  }

  public GeoPoint toGeoPoint(float x, float y) {
    return fromScreen(x, y);
  }

  /** This projection as the map view hands it out. */
  public MapBounds toBounds() {
    return new MapBounds(position, width, height, scale);
  }

  /**
   * The zoom at which a span in microdegrees fills the given pixels, taken at the center's
   * latitude so that a span of latitude fits as well as one of longitude; clamped to the zoom
   * range.
   */
  public float getZoomForSpan(int spanE6, int pixels) {
    double units = Math.abs((double) spanE6) * (1 << 30) / 360e6
        / Math.cos(Math.toRadians(getCenter().getLatitude()));
    if (units <= 0 || pixels <= 0) {
      return MAX_ZOOM;
    }
    double zoom = 22 - Math.log(units * scale / pixels) / Math.log(2);
    return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }
}
