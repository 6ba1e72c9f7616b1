package mapframework;

import android.graphics.Point;

import geo.GeoConverter;
import geo.GeoPoint;
import geo.LatLng;
import geo.LocationContext;

/**
 * The map framework's map controller for a view of width x height pixels: the map's center, zoom
 * level, span and heading, moves and animations, zoom limits, and projection between LatLng and
 * screen pixels. A subclass holds the camera (app.map.view.MapController over the vector camera)
 * and gives the primitives; this base makes the calls the app uses out of them, and keeps track of
 * the camera change in progress (begun by a(...) or startChange, ended by m()).
 */
public abstract class AbstractMapController {
  /** Zoom levels above this one are not used. */
  private static final int MAX_LEVEL = 22;
  /** An animated pan takes this long plus one millisecond per dp of distance... */
  private static final int MIN_ANIMATION_MS = 250;
  /** ...and never longer than this. */
  private static final int MAX_ANIMATION_MS = 1000;

  protected int width;
  protected int height;
  /** Pixels per dp of the view. */
  private float density = 1f;
  /** Whether a camera change has begun and not ended. */
  private boolean changing;

  public synchronized void setViewSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** The view's pixels per dp, which animation lengths are measured in. */
  public synchronized void setDensity(float density) {
    if (density > 0) {
      this.density = density;
    }
  }

  /**
   * A camera change begins: panning, zooming and rotating say what moves, about screen point
   * (x, y). The camera reports its gestures here.
   */
  public void a(boolean panning, boolean zooming, boolean rotating, int x, int y) {
    startChange(panning, zooming, rotating);
  }

  protected synchronized void startChange(boolean panning, boolean zooming, boolean rotating) {
    changing = true;
  }

  /** The camera change has ended. */
  public synchronized void m() {
    changing = false;
  }

  /** Whether a camera change has begun and not ended. */
  public synchronized boolean isMoving() {
    return changing;
  }

  /** How long an animated pan over the pixel distance takes, in milliseconds. */
  protected synchronized int getAnimationDuration(int pixels) {
    return (int) Math.min(MAX_ANIMATION_MS, MIN_ANIMATION_MS + pixels / density);
  }

  /** Moves the map center to the point, keeping the zoom. */
  public void setCenter(LatLng center) {
    moveTo(center, null);
  }

  /** Moves the map center to the world point (GeoPoint units), keeping the zoom. */
  public void setCenter(int x, int y) {
    setCenter(GeoConverter.toLatLng(new GeoPoint(x, y)));
  }

  /** Zooms to the level about the map center. */
  public void setZoom(ZoomLevel zoomLevel) {
    moveTo(getCenter(), zoomLevel);
  }

  /** Animates to the point at the zoom level (the current one when null). */
  public void centerOn(LatLng center, ZoomLevel zoomLevel) {
    animateTo(center, zoomLevel);
  }

  /**
   * Zooms to the closest level at which the view shows the latitude and longitude spans (in
   * microdegrees) about the current center. A span of 0 or less does not count.
   */
  public void setSpan(int latSpanE6, int lngSpanE6) {
    LatLng center = getCenter();
    ZoomLevel zoom = getZoom();
    LatLng topLeft = screenToLatLng(center, zoom, 0, 0);
    LatLng bottomRight = screenToLatLng(center, zoom, width, height);
    double shownLat = Math.abs((double) topLeft.getLatE6() - bottomRight.getLatE6());
    double shownLng = (double) bottomRight.getLngE6() - topLeft.getLngE6();
    if (shownLng < 0) {
      // The view spans the antimeridian.
      shownLng += 360e6;
    }
    double levels = Math.min(levelsCloser(shownLat, latSpanE6), levelsCloser(shownLng, lngSpanE6));
    if (Double.isInfinite(levels)) {
      return;
    }
    int level = zoom.getValue() + (int) Math.floor(levels);
    setZoom(ZoomLevel.fromLevel(Math.max(ZoomLevel.getMinLevel(), Math.min(MAX_LEVEL, level))));
  }

  /**
   * Moves the map to the middle of the points, at the closest zoom that shows them all with a
   * margin; no span is taken as less than minSpan (microdegrees), so one point shows at that span.
   */
  public void showAll(Iterable<LatLng> points, int minSpan) {
    int north = Integer.MIN_VALUE, south = Integer.MAX_VALUE;
    int east = Integer.MIN_VALUE, west = Integer.MAX_VALUE;
    for (LatLng point : points) {
      north = Math.max(north, point.getLatE6());
      south = Math.min(south, point.getLatE6());
      east = Math.max(east, point.getLngE6());
      west = Math.min(west, point.getLngE6());
    }
    if (north < south) {
      return;
    }
    moveTo(new LatLng((north + south) / 2, (int) (((long) east + west) / 2)), null);
    setSpan(Math.max(minSpan, (north - south) * 5 / 4), Math.max(minSpan, (east - west) * 5 / 4));
  }

  /**
   * How many levels closer in the span still fits into the shown span (each level halves it);
   * infinite when either is 0 or less.
   */
  private static double levelsCloser(double shown, int span) {
    if (span <= 0 || shown <= 0) {
      return Double.POSITIVE_INFINITY;
    }
    return Math.log(shown / span) / Math.log(2);
  }

  /** The current request, whose nearBy makes requests around other points. */
  public SearchRequest getRequestFactory() {
    return getCurrentRequest();
  }

  /** The screen pixel of the point under the current camera. */
  public Point latLngToPoint(LatLng point) {
    Point result = new Point();
    projectPoint(point, result);
    return result;
  }

  /** Whether the point shows on the screen now. */
  public boolean isVisible(LatLng point) {
    Point p = latLngToPoint(point);
    return p.x >= 0 && p.y >= 0 && p.x < width && p.y < height;
  }

  /** Screen pixels and map positions under this controller's camera. */
  public map.Projection getProjection() {
    return new map.Projection(this);
  }

  /** The screen column of the point (as latLngToPoint). */
  public int toScreenX(LatLng point) {
    return latLngToPoint(point).x;
  }

  /** The screen row of the point (as latLngToPoint). */
  public int toScreenY(LatLng point) {
    return latLngToPoint(point).y;
  }

  /**
   * Zooms one level in or out about screen point (x, y); false when the map is already at that
   * end of its zoom range.
   */
  public boolean zoomAt(boolean zoomIn, int x, int y) {
    if (zoomIn ? isZoomedInFully() : isZoomedOutFully()) {
      return false;
    }
    ZoomLevel current = getZoom();
    ZoomLevel target = zoomIn ? current.nextLevel() : current.previousLevel();
    if (target == null) {
      return false;
    }
    zoomAt(target, x, y);
    return true;
  }

  /**
   * Keeps the zoom within the map's range after the zoom controls changed: closer than the best
   * zoom for the center (where no closer map exists), the map zooms back out to it.
   */
  public void updateZoomState() {
    int best = getBestZoom(getCenter());
    if (getZoom().getValue() > best) {
      setZoom(ZoomLevel.fromLevel(best));
    }
  }

  /** Zooms one level in or out about the view center. */
  public void zoom(boolean zoomIn) {
    zoomAt(zoomIn, width / 2, height / 2);
  }

  /** Meters covered by the pixels at the point. */
  public abstract float toMapDistance(int pixels, LatLng point);

  /** The latitude span shown, in microdegrees. */
  public abstract int getZoomSpan();

  public abstract int getHeading();

  /** The latitude span shown for the request, in microdegrees. */
  public abstract int getZoomSpan(SearchRequest request);

  public abstract int getHeading(SearchRequest request);

  public abstract LatLng getCenter();

  public abstract ZoomLevel getZoom();

  /** Degrees clockwise from north. */
  public abstract float getBearing();

  /** What the map shows now, as a request. */
  public abstract SearchRequest getCurrentRequest();

  public abstract void changeMapMode(int mapMode);

  /** Moves to the point at the zoom level (the current one when null) without animation. */
  protected abstract void moveTo(LatLng center, ZoomLevel zoomLevel);

  /** Animates to the point at the zoom level (the current one when null). */
  public abstract void animateTo(LatLng center, ZoomLevel zoomLevel);

  /** Centers on locations[last] at the zoom level; the other arguments are not needed. */
  public abstract void centerOnLocations(LatLng[] locations, int first, int last, int total,
      ZoomLevel zoomLevel);

  /** Pans by the pixel distance. */
  public abstract void panTo(int x, int y);

  /** Turns the map north up and flat again. */
  public abstract void recenter();

  /** Zooms to the level about screen point (x, y). */
  protected abstract void zoomAt(ZoomLevel zoomLevel, int x, int y);

  /** Sets the center and zoom level at once, without animation. */
  protected abstract void setPosition(LatLng center, ZoomLevel zoomLevel);

  /** The highest zoom level with map data at the point. */
  public abstract int getBestZoom(LatLng point);

  public abstract boolean isZoomedInFully();

  public abstract boolean isZoomedOutFully();

  /** Sets out to the screen pixel of point with the map centered on center at the zoom level. */
  protected abstract void projectPoint(LatLng center, ZoomLevel zoomLevel, LatLng point,
      Point out);

  /** Sets out to the screen pixel of the point under the current camera. */
  protected abstract void projectPoint(LatLng point, Point out);

  /** The point at screen pixel (x, y) under the current camera. */
  public LatLng pointToLatLng(int x, int y) {
    return screenToLatLng(getCenter(), getZoom(), x, y);
  }

  /** The point at screen pixel (x, y) with the map centered on center at the zoom level. */
  protected abstract LatLng screenToLatLng(LatLng center, ZoomLevel zoomLevel, int x, int y);

  /** The indoor context (building level) of what the map shows. */
  public abstract void setLocationContext(LocationContext context);
}
