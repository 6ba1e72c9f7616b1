/*
 * Vector map view for turn-by-turn navigation. The constructor installs the compass, marker layer,
 * day/night turn-arrow route layer, fade-out dimmer and traffic tiles. Callers then drive it
 * through setRoutes, setTurnArrowOverlay, setViewMode, setTrafficMode, setDrawMode and
 * setMyLocation. Each route gets its own polyline overlay, and the selected one switches to the
 * overview type in view modes 3 and 4. Mode 3 also dims the map, hides the compass and turn arrow,
 * and locks scrolling and zooming. The traffic mode decides whether the traffic overlay is on the
 * map, its priority, and whether alternative polylines are hidden. Overlay changes are applied by
 * removing and re-adding the overlay.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bitmaps.BitmapLoader;
import mapoverlays.CompassOverlay;
import com.google.android.maps.dalrorio.vector.DisplayState;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.LocationStyle;
import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.android.maps.dalrorio.vector.LayerItemListener;
import com.google.android.maps.dalrorio.vector.OverlayQuad;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ScaleMapper;
import com.google.android.maps.dalrorio.vector.PolylineOverlay;
import com.google.android.maps.dalrorio.vector.ReloadPlacesTask;
import com.google.android.maps.dalrorio.vector.ScreenCorner;
import com.google.android.maps.dalrorio.vector.TileOverlay;
import com.google.android.maps.dalrorio.vector.TrafficOverlayListener;
import com.google.android.maps.dalrorio.vector.TrafficTileOverlay;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTouchHandler;
import com.google.googlenav.common.Config;
import theme.LabelTheme;
import app.location.GmmLocation;
import geo.GeoPoint;
import mapdata.LabelElement;
import mapdata.LabelGroup;
import mapdata.LabelPlacement;
import mapdata.LabelStyle;
import geo.PointList;
import geo.Polyline;
import mapdata.RoadSegment;
import marker.MapMarker;
import model.ModelType;
import directions.RoadGraph;
import directions.RouteLabel;
import directions.RouteStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Map view used for rendering turn by turn routes.
 */
public class NavigationMapView extends VectorMapView {
  /**
   * Set through setLayerManager, which also passes it the current traffic incident mode.
   */
  private LayerManager layerManager;

  /**
   * Registered both as the layer manager's listener and as a map overlay, and replaced whenever
   * the manager changes.
   */
  private SignOverlay layerListener;
  
  // The selected route.
  private RoadGraph selectedRoute;
  /**
   * routes and routeOverlays are parallel: routeOverlays[i] draws routes[i].
   */
  private RoadGraph[] routes;
  private RoutePolylineOverlay[] routeOverlays;
  /**
   * The element of routeOverlays whose route is selectedRoute, or null.
   */
  private RoutePolylineOverlay selectedRouteOverlay;
  private TurnArrowOverlay turnArrowOverlay;

  private TileOverlay baseOverlay;
  private TileOverlay hybridOverlay;
  private final TrafficTileOverlay trafficOverlay;
  /**
   * 2 means the traffic overlay is off the map, 1 raises its priority and hides alternative
   * routes, and 3 is an alias for defaultTrafficMode.
   */
  private int trafficMode = 2;
  /**
   * Static, so one value is shared by every instance and is read whenever mode 3 is requested.
   */
  private static int defaultTrafficMode = 0;

  // A dimmer that lays over the map in route preview and route selection.
  private final OverlayQuad fadeOutOverlay;
  
  private Bitmap arrowBitmap;
  private Bitmap dotBitmap;
 
  /**
   * volatile makes a write from setRawLocation on one thread visible to setMyLocation on another.
   */
  private volatile Location rawLocation;
  private volatile GmmLocation myLocationSource;
  private final PositionTracker myLocationOverlay;
  
  /**
   * Starts at -1, so the first setViewMode runs only "entering" transitions.
   */
  private int viewMode = -1;

  private MapMarker routeLabel;

  private final Bitmap markerBitmap;
  
  private final ReloadPlacesTask myLocationLayer;
  private final ReloadPlacesTask markerLayer;
  private final DisplayState routeLayer;
  
  /** Listens for changes to the mapView's size. */
  private CameraChangeListener sizeChangedListener;

  private CompassOverlay compassOverlay;
  
  public NavigationMapView(Context context, Resources resources) {
    super(context, resources);
    // Decoded once and reused for each destination marker that setRoutes creates.
    markerBitmap = BitmapLoader.decodeResource(resources, R.drawable.cn_19_pin_location);

    compassOverlay = new CompassOverlay(
        resources, ScreenCorner.UPPER_LEFT);

    markerLayer = findLayer(ScaleMapper.LAYER_MARKERS);
    routeLayer = getDisplayState(false);
    routeLayer.setStyles(
        LocationStyle.builder().setDayMode(true).useDayColors()
            .setDrawable(R.drawable.cn_dr_daymode_turn_arrow).build(),
        LocationStyle.builder().setDayMode(false).useNightColors()
            .setDrawable(R.drawable.cn_dr_nightmode_turn_arrow).build());
    // Turn arrow size, plus the start and end offsets used for the darker color when the arrow is
    // clicked.
    routeLayer.setDimensions(resources.getDimension(R.dimen.turn_arrow_size),
        resources.getInteger(
             R.integer.click_start_offset_darker_color),
        resources.getInteger(
             R.integer.click_end_offset_darker_color));
    
    routeLayer.setOverlayType(ScaleMapper.MY_LOCATION_OVERLAY_DA);
    myLocationOverlay = new PositionTracker(
        routeLayer, Config.getInstance().getLocationSmoothing());
    
    fadeOutOverlay = new OverlayQuad(ScaleMapper.FADE_OUT_OVERLAY);
    // Half-transparent white in every draw mode, overridden with a darker translucent black at
    // night.
    fadeOutOverlay.setAllAlpha(0x80FFFFFF);
    fadeOutOverlay.setAlpha(DrawMode.NIGHT, 0x60000000);
   
    trafficOverlay = TileOverlay.createTrafficOverlay(context.getResources(), ModelType.TRAFFIC);

    addOverlay(compassOverlay);
    addOverlay(markerLayer);
    addOverlay(routeLayer);
    // trafficMode starts at 2, so passing 0 differs and adds the traffic overlay with priority 15.
    setTrafficMode(0);
    
    myLocationLayer = null;
    
    markerLayer.setLayerIndex(0);
    
    setBaseDistancePenaltyFactorForLabelOverlay(2);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setEnabled(true);
    
    setAllowTiltGesture(false);
    setAllowRotateGesture(false);

    // Hidden until a caller makes it visible.
    setVisibility(INVISIBLE);
    
    setDefaultLabelTheme(LabelTheme.NAVIGATION);
    setLabelTheme(getDefaultLabelTheme());
    
    // Replaces the compass built above with a fresh one; viewMode is still -1, so it is added
    // again.
    resetCompassOverlay();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (sizeChangedListener != null) {
      // The distance control's height goes as the last argument, with the screen density from the
      // display metrics.
      int height = getContext().getResources().getDimensionPixelOffset(
              R.dimen.distance_control_height);
      float screenDensityDpi = getResources().getDisplayMetrics().density;
      sizeChangedListener.onCameraChanged(
          w, h, screenDensityDpi, 0, 0, 0, height);
    }
  }

  /**
   * Set a callback to be notified when the map view's dimensions are changed.
   *
   * @param listener the listener to set.
   */
  public void setOnSizeChangedListener(CameraChangeListener listener) {
    sizeChangedListener = listener;
  }

  public void setViewMode(int mode) {
    boolean invalidateRoute = false;
    
    // The four blocks run independently, leaving blocks first. Going from 3 to 4, the leaving-3
    // block resets the polyline to the default type and re-adds the compass and arrow. The
    // entering-4 block then sets the overview type again and re-adds the dimmer.
    if (viewMode == 3 && mode != 3) {
      removeOverlay(fadeOutOverlay);
      addOverlay(compassOverlay);
      setAllowScroll(true);
      setAllowZoomGestures(true);
      if (selectedRouteOverlay != null) {
        selectedRouteOverlay.setOverlayType(PolylineOverlay.DEFAULT_TYPE);
        invalidateRoute = true;
      }
      
      if (turnArrowOverlay != null) {
        addOverlay(turnArrowOverlay);
      }
    }
    
    if (viewMode == 4 && mode != 4) {
      removeOverlay(fadeOutOverlay);
      if (selectedRouteOverlay != null) {
        selectedRouteOverlay.setOverlayType(PolylineOverlay.DEFAULT_TYPE);
        invalidateRoute = true;
      }
      // Undoes the DESATURATE render type that entering mode 4 sets when no route is selected.
      fadeOutOverlay.setRenderType(ScaleMapper.FADE_OUT_OVERLAY);
    }
    
    if (viewMode != 3 && mode == 3) {
      addOverlay(fadeOutOverlay);
      removeOverlay(compassOverlay);
      if (selectedRouteOverlay != null) {
        selectedRouteOverlay.setOverlayType(ScaleMapper.ROUTE_OVERVIEW_POLYLINE);
        invalidateRoute = true;
      }
      setAllowScroll(false);
      setAllowZoomGestures(false);

      removeOverlay(turnArrowOverlay);
    }
    
    if (viewMode != 4 && mode == 4) {
      if (selectedRouteOverlay != null) {
        selectedRouteOverlay.setOverlayType(ScaleMapper.ROUTE_OVERVIEW_POLYLINE);
       invalidateRoute = true;
      } else {
        fadeOutOverlay.setRenderType(ScaleMapper.DESATURATE);
      }
      addOverlay(fadeOutOverlay);
    }
    
    // Removing and re-adding the selected overlay makes the map pick up its new overlay type.
    if (invalidateRoute) {
      removeOverlay(selectedRouteOverlay);
      addOverlay(selectedRouteOverlay);
    }
    viewMode = mode;
  }
  
  public void addTrafficListener(TrafficOverlayListener listener) {
    trafficOverlay.addListener(listener);
  }
  
  public void removeTrafficListener(TrafficOverlayListener listener) {
    trafficOverlay.removeListener(listener);
  }
  

    public void setLayerManager(LayerManager layerManager) {
        // A manager equal to the current one does nothing. A different one must be non-null, since
        // it is dereferenced below.
        if (layerManager != this.layerManager) {
            if (layerListener != null) {
                removeOverlay(layerListener);
            }
            
        layerListener = new SignOverlay(
            layerManager, this, markerLayer, ModelType.LAYERS);
      
      layerManager.setTrafficIncidentMode(trafficMode);
      layerManager.setListener(layerListener);
      addOverlay(layerListener);
      this.layerManager = layerManager;
    }
  }
  
  /**
   * Returns the index of the selected route, or 0 if there is none.
   */
  int getRouteIndex() {
    return selectedRoute == null ? 0 : selectedRoute.getIndex();
  }

  /**
   * Sets the turn icon associated with an upcoming route step.
   */
  public void setTurnArrowOverlay(
      RoadGraph routeGraph, RouteStep step, OverlayTapListener tapListener) {
    
    // The turn arrow overlay is kept and reused across steps; null arguments take it off the map
    // and drop it.
    if (routeGraph == null || step == null) {
      removeOverlay(turnArrowOverlay);
      turnArrowOverlay = null;
    } else {
      if (turnArrowOverlay == null) {
        turnArrowOverlay = new TurnArrowOverlay(routeGraph, step);
      } else {
        turnArrowOverlay.setStep(routeGraph, step);
      }
      
      turnArrowOverlay.setTapListener(tapListener);
      
      // In mode 3 the arrow is kept but not drawn; leaving mode 3 adds it again in setViewMode.
      if (viewMode != 3) {
        addOverlay(turnArrowOverlay);
      } else {
        removeOverlay(turnArrowOverlay);
      }
    }
  }
  
  public void setRoutes(RoadGraph selectedRoute, RoadGraph[] routes) {
    // The selected route is compared by reference and the arrays element by element; two null
    // arrays count as equal, so nothing happens.
    if (this.selectedRoute != selectedRoute || !Arrays.equals(routes, this.routes)) {
      // Clears the old overlays and the destination marker before building new ones.
      clearRouteOverlays(true);
      
      if (routes != null) {
        routeOverlays = new RoutePolylineOverlay[routes.length];
        this.routes = routes;
        
        for (int i = 0; i < routes.length; i++) {
            routeOverlays[i] = new RoutePolylineOverlay(getResources(), routes[i]);
            // In the overview modes 3 and 4, the selected route starts with the overview polyline
            // type.
            if ((viewMode == 3 || viewMode == 4) && routes[i] == selectedRoute) {
              routeOverlays[i].setOverlayType(ScaleMapper.ROUTE_OVERVIEW_POLYLINE);
            }
            addOverlay(routeOverlays[i]);
            // If selectedRoute is not among routes, the field stays null after the clear above.
            if (selectedRoute == routes[i]) {
                selectedRouteOverlay = routeOverlays[i];
                this.selectedRoute = selectedRoute;
            }            
        }
        
        // Applies the current traffic mode's hide-alternatives setting to the new overlays.
        initMapView();
        
        Resources res = getContext().getResources();
        int xOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_x_offset);
        int yOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_y_offset);
        if (selectedRoute != null) {
        // The destination marker uses the selected route's destination point and a formatted time
        // for that destination.
        routeLabel = new DestinationMarker(selectedRoute.getDestination().getPoint(), markerBitmap, xOffset, yOffset, 
            getContext().getString(R.string.destination), 
            TimeFormatter.format(getContext(), selectedRoute.getDestination()));
        markerLayer.addMarker(routeLabel);
        }
      }
    }
  }
  
  public void setTrafficMode(int trafficMode) {
    // Mode 3 stands for the default traffic mode.
    if (trafficMode == 3) {
      trafficMode = defaultTrafficMode;
    }
    if (trafficMode != this.trafficMode) {
      if (layerManager != null) {
        // The layer manager, if one is set, gets the same traffic incident mode.
        layerManager.setTrafficIncidentMode(trafficMode);
      }
      if (trafficMode == 2) {
        removeOverlay(trafficOverlay);
      } else {
        addOverlay(trafficOverlay);
      }
      
      if (trafficMode == 1) {
      // Mode 1 draws traffic at priority 30; modes other than 2 use 15.
      trafficOverlay.setPriority(30.0f);
      } else {
        trafficOverlay.setPriority(15.0f);
      }
      
      this.trafficMode = trafficMode;

      initMapView();
    }
  }
 
  public static void setDefaultTrafficMode(int trafficMode) {
    defaultTrafficMode = trafficMode;
  }
  
  private void initMapView() {
    boolean hideAlternativePolylines
        = trafficMode == 1;
    if (routeOverlays != null) {
      for (int i = 0; i < routeOverlays.length; i++) {
        routeOverlays[i].setHideAlternatives(hideAlternativePolylines);
      }
    }
  }
  
  /**
   * removeLabel false keeps the destination marker while the route overlays and selection are
   * dropped.
   */
  public void clearRouteOverlays(boolean removeLabel) {
    if (routeOverlays != null) {
      for (int i = 0; i < routeOverlays.length; i++) {
        removeOverlay(routeOverlays[i]);
      }
      routeOverlays = null;
      selectedRouteOverlay = null;
      routes = null;
      selectedRoute = null;
    }
    if (removeLabel && routeLabel != null) {
      markerLayer.removeMarker(routeLabel);
      routeLabel = null;
    }
  }
  
  public void setCompassMargins(int marginX, int marginY) {
    // The compass created by resetCompassOverlay does not keep these margins, so callers set them
    // again after a reset.
    compassOverlay.setMargins(marginX, marginY);
  }
  
  /**
   * Creates a label feature for the steps of the provided route road graph, and
   * calls setImportantLabelFeatures with the features.
   */
  public void updateLabelFeatures(final RoadGraph roadGraph) {
    // Steps whose following step starts within the first tenth of the route
    // get no label.
    float minRouteStepSize = roadGraph.getLength() * .1f;
    
    final List<RoadSegment> labels = new ArrayList<RoadSegment>();
    for (int i = 0; i < roadGraph.getStepCount() - 1; ++i) {

      RouteStep step = roadGraph.getStep(i);
      RouteStep nextStep = roadGraph.getStep(i + 1);
      
      if (nextStep.getStartPoint() > minRouteStepSize) {
        RoadSegment label =
            buildLabelFeature(step, nextStep, roadGraph.getPolyline());
        if (label != null) {
          labels.add(label);
        }
      }
    }
    setImportantLabelFeatures(labels);
  }

  
  @Override
  public void setDrawMode(DrawMode drawMode) {
    // getDrawMode still returns the old mode here, because super.setDrawMode runs last.
    if (getDrawMode() == DrawMode.NIGHT || drawMode == DrawMode.NIGHT) {
      // Re-add the traffic overlay when entering or leaving night mode.
      if (getDrawMode() != drawMode && trafficMode != 2) {
        removeOverlay(trafficOverlay);
        addOverlay(trafficOverlay);
      }      
    } 
    if (drawMode == DrawMode.HYBRID) {
      // Satellite imagery is only shown in hybrid mode.
      if (hybridOverlay == null) {
        hybridOverlay = TileOverlay
            .createSatelliteOverlay(ModelType.SATELLITE, getContext().getResources());
        addOverlay(hybridOverlay);
      }
    } else if (hybridOverlay != null) {
      removeOverlay(hybridOverlay);
     hybridOverlay = null;
    }
    
    super.setDrawMode(drawMode);
  }
  
  public void setBaseMapOverlays(DrawMode drawMode, boolean showReverseGeocode) {
    setDrawMode(drawMode);
    
    // The base overlay is created once and kept until a call with showReverseGeocode false removes
    // it.
    if (showReverseGeocode) {
      if (baseOverlay == null) {
        baseOverlay = TileOverlay.createOverlay(ModelType.BASE_OVERLAY, 
            true, false, getContext().getResources());
        addOverlay(baseOverlay);
      }
    } else if (baseOverlay != null) {
      removeOverlay(baseOverlay);
      baseOverlay = null;
    }
  }
  
  // MyLocation
  
  public void refreshMyLocation(boolean requestRender) {
    // Passes the current source again: only the smoothing flag changes and a render is requested,
    // with no new onLocation call.
    setMyLocation(myLocationSource, requestRender);
  }
  public void setMyLocation(GmmLocation location, boolean requestRender) {
    
    // A null location keeps the previous source.
    if (location != null) {
      myLocationOverlay.setSmoothing(requestRender);
      // Compared by reference, so the overlay is fed only when a different location object
      // arrives.
      if (location != myLocationSource) {
        // Changed the source of the location update
        myLocationOverlay.onLocation(location);
        myLocationSource = location;
      }
    }
    
    // current location arrow
    if (rawLocation != null && myLocationLayer != null) {

      GeoPoint point = GeoPoint.fromLatLng(
          rawLocation.getLatitude(), rawLocation.getLongitude());
      GeoPoint dirPoint = point.add(GeoPoint.fromBearing(rawLocation.getBearing(), 2000.0f));
      Resources res = getResources();
      
      // Get rid of old arrow
      myLocationLayer.clear();

      int xOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_x_offset_18dp);
      int yOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_y_offset_18dp);
      if (arrowBitmap == null) {
        arrowBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.cn_18_navigation_arrow);
      }
      if (dotBitmap == null) {
        dotBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.cn_18_navigation_dot);
      }
      myLocationLayer.addMarker(new MapMarker(dirPoint, arrowBitmap, null, xOffset, yOffset, "", "", false));
      xOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_x_offset_dot);
      yOffset = res.getDimensionPixelOffset(R.dimen.apolo_paintable_anchor_y_offset_dot);
      myLocationLayer.addMarker(new MapMarker(point, dotBitmap, null, xOffset, yOffset, "", "", false));
    
      setModelChanged();
    }
    
    // A render is requested on every call, even when the location is null.
    requestRender();
  }
  
  public void setRawLocation(Location rawLoc) {
    rawLocation = rawLoc;
  }
  
  public void addMarker(VectorOverlayItem item) {
    // The bubble view is built first, then handed with the item to startLoading.
    VectorTouchHandler handler = createMarkerView(item);
    startLoading(item, handler);
  }
  
  /**
   * Creates the compassOverlay and add it to overlay list.
   */
  public void resetCompassOverlay() {
    // A new instance loses the tap listener and margins of the old one. It is drawn only outside
    // mode 3.
    removeOverlay(compassOverlay);
    Resources res = getContext().getResources();
    compassOverlay = new CompassOverlay(
        res, ScreenCorner.UPPER_LEFT);
    
    if (viewMode != 3) {
      addOverlay(compassOverlay);
    }
  }
  
  public void setCompassTapListener(OverlayTapListener tapListener) {
    compassOverlay.setTapListener(tapListener);
  }
  
  public void setMarkerTapListener(LayerItemListener tapListener) {
    markerLayer.setTapListener(tapListener);
  }
  
  @Override
  public void setController(MapController controller) {
    super.setController(controller);
    // The route state goes only to a NavigationMapController; other controllers are set without
    // it.
    if (controller instanceof NavigationMapController) {
      ((NavigationMapController) controller).setRouteState(myLocationOverlay);
    }
  }
  
  private RoadSegment buildLabelFeature(RouteStep step, RouteStep nextStep, PointList path) {
    // Returns null when the step has no display text, or when it has neither icon nor text.
    RoadSegment result = null;
    RouteLabel labelData = step.getFirstDisplayText();
    if (labelData != null && (labelData.getIconName() != null || labelData.getText() != null)) {
      int startIndex = step.getPoint();
      int endIndex = nextStep.getPoint();
      // The label follows the path points from step.getPoint() up to nextStep.getPoint().
      PointList points = new Polyline(path, startIndex, endIndex).toPointList();
      
      String labelText = labelData.getText();
      String iconName = null;
      // Type 2 carries plain text; labels with an icon use type 3 and show the lane text instead.
      int labelType = 2;
      
      // Labels with an icon reference use a different label type and the
      // lane text.
      if (labelData.getIconName() != null) {
        labelType = 3;
        labelText = labelData.getLaneInfo();
        iconName = labelData.getIconName();
      }

      LabelElement labelItem = new LabelElement(labelType, iconName, 3, labelText,
          LabelStyle.defaultStyle(), 0, null, 0.0f);

      LabelGroup labelGroup = new LabelGroup(Collections
          .singletonList(labelItem), LabelPlacement.ALONG_LINE);

      RoadSegment roadSegment = new RoadSegment(null,
          points, new LabelGroup[] { labelGroup }, LabelStyle 
          .defaultStyle(), -1, null, 0, 0, 0,
          new int[0]);
      
      result = roadSegment;
    }
    return result;      
  }
  
  /**
   * Creates the View to display in a bubble when a marker is tapped.
   * 
   * @return The view to be placed within the bubble.
   */
  private VectorTouchHandler createMarkerView(VectorOverlayItem item) {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.marker_view, null);
    
    TextView title = (TextView) parent.findViewById(R.id.title);
    // Newlines become spaces so the title and description each stay on one line.
    title.setText(item.getTitle().replace('\n', ' '));
    TextView description = (TextView) parent.findViewById(R.id.description);
    if (item.getDescription() != null && item.getDescription().length() != 0) {
      description.setText(item.getDescription().replace('\n', ' '));
    } else {
      // A null or empty description is removed from the layout instead of leaving a blank line.
      description.setVisibility(View.GONE);
    }
    return new VectorTouchHandler(parent);
  }

  @Override
  public ModelType initialize() {
    // Selects the navigation model type for this map.
    return ModelType.NAVIGATION;
  }
  
  /** Called once the view sits in the navigation view's map container; asks for a frame. */
  public void attachMap() {
    requestRender();
  }

  /** Called before the navigation view holding the map is rebuilt; the plain renderer keeps no surface. */
  public void detachMap() {
  }

  /** The sign label selected on the marker layer, or null. */
  public labels.MapLabel getSelectedLabel() {
    // Delegates to the marker layer, which holds the selection.
    return markerLayer.getSelectedLabel();
  }

  public void clearSelectedLabel() {
    markerLayer.setSelectedLabel(null);
  }
}
