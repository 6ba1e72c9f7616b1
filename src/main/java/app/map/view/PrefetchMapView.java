package app.map.view;

import mapframework.AbstractMapView;
import geo.LatLng;
import mapframework.PrefetchTile;
import mapframework.SearchRequest;
import mapframework.ZoomLevel;

import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.apps.gmm.map.internal.store.prefetch.MapDataCache;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.aZ_2;
import com.google.android.maps.dalrorio.vector.aq_2;
import com.google.android.maps.dalrorio.vector.MapHost;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import com.google.android.maps.dalrorio.vector.bB_2;
import com.google.android.maps.dalrorio.vector.bk_2;

import com.google.googlenav.common.Config;

import java.util.Iterator;
import java.util.List;

import render.DrawSurface;

import stats.StatsCollector;

import model.ModelType;

import mapdata.DownloadJob;

/**
 * A vector map view that follows the current {@link SearchRequest} and keeps
 * track of the tiles to prefetch.
 */
public class PrefetchMapView extends AbstractMapView {

  /** The vector map controller; it reports taps and asks the prefetch policy. */
  private final bk_2 controller;

  /** Shows how much of the prefetch tiles is already stored. */
  private TextView prefetchLabel = null;

  /** Object to notify of map-level stats. */
  StatsCollector statsCollector;


  /** Current grid of tiles */
  private PrefetchTile[] prefetchTiles;

  /** Creates the view and wires the tap listener and prefetch policy into the controller. */
  public PrefetchMapView(Resources resources, int lt_width, int lt_height, int t_default_depth,
      LatLng defaultCenter, ZoomLevel defaultZoom, int defaultMapType) {
    // The controller is built only after the superclass constructor has run, and it receives this
    // view.
    super(lt_width, lt_height, t_default_depth, defaultCenter, defaultZoom, defaultMapType);
    controller = new ZoomAwareController(this, resources);
      this.statsCollector = StatsCollector.getInstance();

      // Both callbacks go into one config, which is applied to the controller in a single call.
      bB_2 controllerConfig = new bB_2(Config.get());
    controllerConfig.a(new TapListener(this));
    controllerConfig.a(new PrefetchPolicy(this));
    controller.a(controllerConfig);

    // Start with an empty array, not null, so getPrefetchTiles and containsPrefetchTile work
    // before the first download list arrives.
    prefetchTiles = new PrefetchTile[0];
  }

  public bk_2 getController() {
    return controller;
  }


  /** reference to map view */
  MapHost mapView;

  /**
   * Attaches the vector map view, hands it the controller and applies the
   * map mode of the current SearchRequest.
   * @param mapView
   */

  public void setMapView(MapHost mapView) {
    this.mapView = mapView;
    // A null view is accepted. Without a view there is no controller hookup and no map mode to
    // apply.
    if (mapView != null) {
      this.mapView.setController(controller);
      setMapMode(getSearchRequest().getMapMode());
    }
  }

  /** Label view, cleared on reset. */
  private TextView label;

  /** The tile overlay for the current map type. */
  private aZ_2 tileOverlay;

  private aZ_2 satelliteOverlay;

  /** The traffic overlay currently attached, if any. */
  private aZ_2 trafficOverlay;

  /** Last seen map type; used to see when map types change. */
  private byte lastMapType;

  /** Last seen render state; used to trigger corresponding state changes. */
  private byte lastRenderState;

  /** Did we already setup the map? */
  private boolean initialized;

  /** An overlay containing slimmed-down route data. */
  private aZ_2 routeOverlay;

  /** Is {@link #routeOverlay} currently visible? */
  private boolean overlayVisible;


  /**
   * Drops every view and overlay reference. Because lastMapType goes back to 0, the next
   * updateMapType applies any nonzero type again.
   */
  public void reset() {
    this.mapView = null;
    setLoadCallback(null);
    label = null;
    tileOverlay = null;
    routeOverlay = null;
    satelliteOverlay = null;
    trafficOverlay = null;
    lastMapType = 0;
    lastRenderState = 0;
    initialized = false;
  }

  /**
   * Uses the current {@link SearchRequest} to set the view properties
   */
  @Override
  public synchronized void setSearchRequest(SearchRequest searchRequest) {
    // A null request is ignored and the previous one is kept. The map type is updated before the
    // route overlay and traffic state.
    if (searchRequest != null) {
      this.searchRequest = searchRequest;
      updateMapType();
      updateRouteOverlay();
      updateTrafficState();
    }
  }

  /** Replaces the prefetch tiles with the given download jobs. */
  public void setPrefetchTiles(List tiles) {
    // A null list leaves the current tiles and the label untouched, and skips the refresh.
    if (tiles != null) {
      // The array is sized to every job. Slots for jobs skipped below stay null at the end.
      prefetchTiles = new PrefetchTile[tiles.size()];
      // The map type is read once, so all tiles in this batch share it.
      byte mapType = getMapType();
      int i = 0;
      for (Iterator it = tiles.iterator(); it.hasNext();) {
        DownloadJob dj = (DownloadJob) it.next();
        // Download jobs count zoom one below ZoomLevel. For example, job zoom 14 becomes ZoomLevel
        // 15. A job with no matching level is skipped.
        ZoomLevel zoom = ZoomLevel.fromLevel(dj.getZoom() + 1);
        if (zoom != null) {
          PrefetchTile tile = PrefetchTile.create(mapType,
              dj.getX(), dj.getY(), zoom);
          prefetchTiles[i++] = tile;
        }
      }
        host.refresh();

        // The percentage is shown only in map mode 0. When no cache instance exists, the label
        // keeps its old text. Other modes clear it.
        if (prefetchLabel != null && getSearchRequest().getMapMode() == 0) {
        MapDataCache mapDataCache = MapDataCache.peekInstance();
        if (mapDataCache != null) {
          int percent = mapDataCache.getCachedPercent(getPrefetchTiles());
          prefetchLabel.setText(percent + "% prefetched");
        }
      } else if (prefetchLabel != null) {
        prefetchLabel.setText("");
      }
    }
  }

  @Override
  public PrefetchTile[] getPrefetchTiles() {
    return prefetchTiles;
  }

  @Override
  public boolean containsPrefetchTile(PrefetchTile tile) {
    for (PrefetchTile prefetchTile : prefetchTiles) {
      // Matches by identity, not equals, so only the very tile instances stored here are found.
      if (tile == prefetchTile) {
        return true;
      }
    }
    return false;
  }

  /** Unsupported on this map - location is updated via the controller */
  @Override
  public synchronized void setSearchCenter(LatLng searchCenter) {
    // Do nothing.
  }

  /** Unsupported on this map - location is updated via the controller */
  @Override
  public synchronized void setCenterPoint(LatLng center) {
    // Position and zoom must go through MapController. Calling these view methods fails at once.
    throw new IllegalStateException(
    "setCenterPoint should be called on the MapController, not map.");
  }

  /** Unsupported on this map - zoom is updated via the controller */
  @Override
  public synchronized void setZoom(ZoomLevel zoomLevel) {
    throw new IllegalStateException(
    "setZoom should be called on the MapController, not map.");
  }
  
  /** Not supported by this map */
  @Override
  public boolean canCover(LatLng loc, boolean flag) {
    throw new IllegalStateException("canCover should not be called");
  }
  
  /** Not supported by this map */
  @Override
  public boolean canCover(LatLng loc, boolean flag, ZoomLevel zz) {
    throw new IllegalStateException("canCover should never be called");
  }

  /** Not supported by this map */
  @Override
  public LatLng getMapPoint(LatLng mapCenter, int x, int y) {
    throw new IllegalStateException("getMapPoint should never be called");
  }
  
  /** Not supported by this map */
  @Override
  public boolean drawMap(DrawSurface surface, boolean first, boolean allDrawn,
      boolean est, boolean supportsScaling) {
    throw new IllegalStateException("drawMap should never be called");
  }

  /**
   * Set the route overlay that should be shown when needed.
   */
  public void setRouteOverlay(aq_2 overlay) {
    routeOverlay = overlay;
    // The new overlay is marked as not yet added, so updateRouteOverlay adds it if the request
    // currently shows the route.
    overlayVisible = false;
    updateRouteOverlay();
  }

  /**
   * Determines whether the route overlay should be shown.
   */
  public boolean isPrefetchNeeded() {
    SearchRequest request = getSearchRequest();
    // True only when the route is visible and no layer override is active.
    return request.isRouteVisible() && !request.hasLayerOverride();
  }

    @Override
    public boolean isVectorBased() {
        return true;
    }

    /** Changes whether the route overlay is displayed. **/
  private void updateRouteOverlay() {
    if (routeOverlay != null && mapView != null) {
      // overlayVisible mirrors what has been added to the view, so each add or remove happens once
      // per change.
      if (overlayVisible && !isPrefetchNeeded()) {
        mapView.removeOverlay(routeOverlay);
        overlayVisible = false;
      } else if (!overlayVisible && isPrefetchNeeded()) {
        mapView.addOverlay((ShowPlaceholderRunnable) routeOverlay);
        overlayVisible = true;
      }
    }
  }

  /** Updates the current map type. */
  private void updateMapType() {
    if(mapView == null) {
      return;
    }
    final byte mapType = getMapType();
    // An unchanged type returns early, so the tile overlay is not rebuilt. A null view returns
    // before lastMapType is stored, so the type is applied once a view is attached.
    if(mapType == lastMapType) {
      return;
    }
    this.lastMapType = getMapType();
    ModelType impliedModelType;
    DrawMode impliedDrawMode;
    final SearchRequest currentRequest = getSearchRequest();
    // Hybrid always maps to the HYBRID model and HYBRID draw mode. Terrain under a layer override
    // keeps the TERRAIN model but draws as HYBRID.
    if(currentRequest.isHybrid()) {
      if (currentRequest.hasLayerOverride()) {
        impliedModelType = ModelType.HYBRID;
        impliedDrawMode = DrawMode.HYBRID;
      } else {
        impliedModelType = ModelType.HYBRID;
        impliedDrawMode = DrawMode.HYBRID;
      }
    } else if (currentRequest.isTerrain()) {
      if (currentRequest.hasLayerOverride()) {
        impliedModelType = ModelType.TERRAIN;
        impliedDrawMode = DrawMode.HYBRID;
      } else {
        impliedModelType = ModelType.TERRAIN;
        impliedDrawMode = DrawMode.TERRAIN;
      }
    } else {
      if (currentRequest.hasLayerOverride()) {
        impliedModelType = ModelType.LAYER_OVERRIDE;
        impliedDrawMode = DrawMode.NORMAL;
      } else {
        impliedModelType = ModelType.BASE;
        impliedDrawMode = DrawMode.NORMAL;
      }
    }
    if (tileOverlay != null) {
      // The previous tile overlay is removed first, so at most one tile overlay is ever attached.
      mapView.removeOverlay(tileOverlay);
    }
    // These model types get no tile overlay and are shown through the draw mode alone.
    if(impliedModelType == ModelType.BASE || impliedModelType == ModelType.OVERLAY ||
        impliedModelType == ModelType.LAYER_OVERRIDE) {
      tileOverlay = null;
    } else {
      if(impliedDrawMode == DrawMode.RASTER_ONLY) {
        tileOverlay = aZ_2.c(impliedModelType,
            mapView.getContext().getResources());
      } else {
        tileOverlay = aZ_2.b(impliedModelType,
            mapView.getContext().getResources());
      }
      mapView.addOverlay((ShowPlaceholderRunnable) tileOverlay);
    }
    // The draw mode is applied even when no tile overlay was added.
    mapView.setDrawMode(impliedDrawMode);
  }

  /** Update the traffic overlay. */
  private void updateTrafficState() {
    if(mapView == null) {
      return;
    }
    final byte renderState = getRenderState();
    // Same early return as updateMapType, keyed on the render state.
    if(renderState == lastRenderState) {
      return;
    }
    this.lastRenderState = getRenderState();
    ModelType impliedModelType;
    // A layer override wins over an active overlay. Otherwise the view picks the model, and null
    // means no traffic overlay is added.
    if(getSearchRequest().hasLayerOverride()) {
      impliedModelType = ModelType.LAYER_OVERRIDE;
    } else if(isOverlayActive()) {
      impliedModelType = ModelType.OVERLAY;
    } else {
      impliedModelType = mapView.initialize();
    }
    if (trafficOverlay != null) {
      mapView.removeOverlay(trafficOverlay);
      trafficOverlay = null;
    }
    if(impliedModelType != null) {
      trafficOverlay = aZ_2.a(
          impliedModelType, mapView.getContext().getResources());
      trafficOverlay.b(true);
      mapView.addOverlay(trafficOverlay);
    }
  }

  /** Formats the zoom for the stats log. */
  String formatZoomTag(int zoomTag) {
    // For example, zoom 12 gives "|z=12|".
    return "|z=" + zoomTag + "|";
  }
}
