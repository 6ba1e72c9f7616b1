package mapframework;

import geo.LatLng;

/**
 * What a map view is asked to show: the center and zoom level, the map mode (MAP 0, SATELLITE 1
 * shown as hybrid, TERRAIN 2), whether a layer overrides the base map, and option flags
 * (SHOW_ROUTE: the route overlay is shown; OVERLAY: an overlay layer is shown over the map).
 * Immutable: a change makes a new request.
 */
public final class SearchRequest {
  private static final int SATELLITE = 1;
  private static final int TERRAIN = 2;
  private static final int SHOW_ROUTE = 1;
  private static final int OVERLAY = 2;

  private final LatLng center;
  private final ZoomLevel zoom;
  private final int mapMode;
  private final boolean layerOverride;
  private final int options;

  public SearchRequest(LatLng center, ZoomLevel zoom, int mapMode, boolean layerOverride,
      int options) {
    this.center = center;
    this.zoom = zoom;
    this.mapMode = mapMode;
    this.layerOverride = layerOverride;
    this.options = options;
  }

  /**
   * A request for a view of the given size. The map shown does not depend on the size (the map
   * view has its own), so it is not kept.
   */
  public SearchRequest(LatLng center, ZoomLevel zoom, int viewWidth, int viewHeight,
      int mapMode) {
    this(center, zoom, mapMode, false, 0);
  }

  public LatLng getCenter() {
    return center;
  }

  public ZoomLevel getZoom() {
    return zoom;
  }

  public int getMapMode() {
    return mapMode;
  }

  public boolean hasLayerOverride() {
    return layerOverride;
  }

  public int getOptions() {
    return options;
  }

  public boolean isHybrid() {
    return mapMode == SATELLITE;
  }

  public boolean isTerrain() {
    return mapMode == TERRAIN;
  }

  public boolean isRouteVisible() {
    return (options & SHOW_ROUTE) != 0;
  }

  public boolean isOverlayShown() {
    return (options & OVERLAY) != 0;
  }

  /** This request centered on the point instead: a search near that point. */
  public SearchRequest nearBy(LatLng point) {
    return new SearchRequest(point, zoom, mapMode, layerOverride, options);
  }

  /** This request in another map mode. */
  public SearchRequest withMapMode(int mode) {
    return new SearchRequest(center, zoom, mode, layerOverride, options);
  }
}
