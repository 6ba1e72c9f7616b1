package mapframework;

import com.google.android.maps.dalrorio.vector.FriendSourceType;
import com.google.android.maps.dalrorio.vector.VectorMapListener;
import com.google.googlenav.ui.android.Refreshable;

import geo.GeoConverter;
import geo.LatLng;

import mapcore.MapListener;

import render.DrawSurface;

/**
 * The map framework's map view: a view of width x height pixels that shows the map its current
 * SearchRequest describes and keeps the tiles to prefetch around it. The map type and render
 * state sum up the request, so that a subclass sees when the tiles or the overlays must change.
 * The map listeners and the feature source are the vector map view's, kept for it.
 */
public abstract class AbstractMapView {
  private static final byte MAP_TYPE_MAP = 1;
  private static final byte MAP_TYPE_SATELLITE = 2;
  private static final byte MAP_TYPE_TERRAIN = 3;
  /** Added to the map type when a layer overrides the base map. */
  private static final byte LAYER_OVERRIDE_OFFSET = 3;

  private final int width;
  private final int height;
  /** Runs when the view's content (its prefetch tiles) has changed; null for none. */
  private Runnable loadCallback;
  private VectorMapListener vectorMapListener;
  private MapListener mapListener;
  private FriendSourceType featureSource;

  protected SearchRequest searchRequest;

  /** Told by the subclass when the view's content has changed; runs the load callback. */
  protected final Refreshable host = new Refreshable() {
    @Override
    public void refresh() {
      Runnable callback = loadCallback;
      if (callback != null) {
        callback.run();
      }
    }
  };

  /**
   * A view of the given size in pixels (the color depth is that of the display the map is drawn
   * on, and a vector map does not need it) showing the map mode around the center at the zoom.
   */
  protected AbstractMapView(int width, int height, int depth, LatLng center, ZoomLevel zoom,
      int mapMode) {
    this.width = width;
    this.height = height;
    this.searchRequest = new SearchRequest(center, zoom, mapMode, false, 0);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public SearchRequest getSearchRequest() {
    return searchRequest;
  }

  /** Shows what the request asks for; a null request keeps the current one. */
  public void setSearchRequest(SearchRequest request) {
    if (request != null) {
      searchRequest = request;
    }
  }

  /** Shows the current request in the map mode (MAP 0, SATELLITE 1, TERRAIN 2). */
  public void setMapMode(int mapMode) {
    setSearchRequest(getSearchRequest().withMapMode(mapMode));
  }

  public void setLoadCallback(Runnable callback) {
    loadCallback = callback;
  }

  public void setVectorMapListener(VectorMapListener listener) {
    vectorMapListener = listener;
  }

  public void setMapListener(MapListener listener) {
    mapListener = listener;
  }

  public void setFeatureSource(FriendSourceType source) {
    featureSource = source;
  }

  /** The world x (GeoPoint units) of the requested center. */
  public int getCenterX() {
    return GeoConverter.toGeoPoint(getSearchRequest().getCenter()).getX();
  }

  /** The world y (GeoPoint units, growing north) of the requested center. */
  public int getCenterY() {
    return GeoConverter.toGeoPoint(getSearchRequest().getCenter()).getY();
  }

  /**
   * The kind of tiles the request needs, never 0: map 1, satellite 2 or terrain 3, plus 3 when a
   * layer overrides the base map.
   */
  protected byte getMapType() {
    SearchRequest request = getSearchRequest();
    byte type = request.isHybrid() ? MAP_TYPE_SATELLITE
        : request.isTerrain() ? MAP_TYPE_TERRAIN : MAP_TYPE_MAP;
    return (byte) (request.hasLayerOverride() ? type + LAYER_OVERRIDE_OFFSET : type);
  }

  /**
   * What the traffic overlay is drawn over, never 0: 1, plus 1 with a layer override, plus 2
   * while an overlay layer is shown.
   */
  protected byte getRenderState() {
    return (byte) (1 + (getSearchRequest().hasLayerOverride() ? 1 : 0)
        + (isOverlayActive() ? 2 : 0));
  }

  /** Whether an overlay layer is shown over the map. */
  protected boolean isOverlayActive() {
    return getSearchRequest().isOverlayShown();
  }

  public abstract PrefetchTile[] getPrefetchTiles();

  public abstract boolean containsPrefetchTile(PrefetchTile tile);

  /** Sets the point searches are made around. */
  public abstract void setSearchCenter(LatLng searchCenter);

  public abstract void setCenterPoint(LatLng center);

  public abstract void setZoom(ZoomLevel zoomLevel);

  /** Whether the view's tiles cover the point (at its zoom, or the given one). */
  public abstract boolean canCover(LatLng point, boolean loadedOnly);

  public abstract boolean canCover(LatLng point, boolean loadedOnly, ZoomLevel zoom);

  /** The point at screen pixel (x, y) with the map centered on mapCenter. */
  public abstract LatLng getMapPoint(LatLng mapCenter, int x, int y);

  /** Draws the map's tiles into the surface; true when every tile was drawn. */
  public abstract boolean drawMap(DrawSurface surface, boolean first, boolean allDrawn,
      boolean estimate, boolean supportsScaling);

  /** Whether the map draws itself from vector tiles (then drawMap is not used). */
  public abstract boolean isVectorBased();
}
