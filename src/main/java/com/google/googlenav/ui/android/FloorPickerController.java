package com.google.googlenav.ui.android;

import app.ui.controls.DetailsSource;
import app.ui.controls.LayerListener;
import app.ui.controls.MapLayer;

import mapstate.MapStateListener;
import math.SpanCalculator;
import camera.Viewport;
import com.google.common.collect.dA;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.ui.UiController;

import eventlog.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import elevation.ElevationCallback;
import model.DownloadJob;
import model.ElevationPath;
import model.Floor;
import geo.GeoPoint;
import geo.LatLngBounds;
import model.PathOptions;
import model.PathSource;
import model.Quadrilateral;
import R.BitFlags;

/**
 * Controller responsible for fetching Floor options for display in FloorPickerView.
 */
public final class FloorPickerController implements MapStateListener, LayerListener, ElevationCallback {
  final FloorPickerView floorPicker;
  final UiController mapModel;

  /**
   * The floor last selected by the user.
   */
  Floor floor;

  /**
   * Set when the camera changes after a floor was requested. Volatile since it is read by the
   * background task that fits the floor into view.
   */
  volatile boolean pendingUpdate;

  final AndroidVectorView mapView;

  /**
   * Create a new FloorPickerController and register its listeners.
   */
  public static FloorPickerController create(FloorPickerView floorPicker, UiController uiController, AndroidVectorView mapView) {
    FloorPickerController self = new FloorPickerController(floorPicker, uiController, mapView);
    self.registerListeners();
    return self;
  }

  private FloorPickerController(FloorPickerView floorPicker, UiController uiController, AndroidVectorView mapView) {
    this.floorPicker = floorPicker;
    this.mapModel = uiController;
    this.mapView = mapView;
  }

  private void registerListeners(){
    mapModel.getLayerManager().addListener(
        this, BitFlags.of(new int[]{0, 21}));
    floorPicker.setOnItemClickListener(new FloorItemClickListener(this));
  }

  @Override
  public void onLayerShown(MapLayer mapLayer) {
    collectFloorItems();
  }

  @Override
  public void onLayerHidden(MapLayer mapLayer) {
    // Hiding any layer empties the picker, even if other layers still hold floors.
    floorPicker.setFloors(dA.a());
  }

  @Override
  public void onLayerUpdated(MapLayer mapLayer) {
    collectFloorItems();
  }

  /**
   * Extracts all of the Floor objects from the DetailsSource instances and pushes them into
   * FloorPickerView.
   */
  private void collectFloorItems(){
    // Floors are collected into a Set, so a floor reported by several items or layers is added by
    // Set semantics rather than repeated.
    Set floors = dA.a();

    // Only DetailsSource layers contribute. Items with null floors are skipped.
    for (MapLayer layer : (Vector<MapLayer>) mapModel.getLayerManager().getLayers()) {
      if (layer instanceof DetailsSource) {
        FriendDataSource table = ((DetailsSource) layer).getDataSource();
        for (int i = 0; i < table.getCount(); ++i) {
          List friendFloors = table.getItem(i).getFloors();
          if (friendFloors != null) {
            floors.addAll(friendFloors);
          }
        }
      }
    }
    floorPicker.setFloors(floors);
  }

  final void fetchPathElevations() {
    // Without a floor or its geometry, nothing is requested and pendingUpdate keeps its value.
    if (floor == null || floor.getGeometry() == null) {
      return;
    }
    // Cleared here; onCameraChanged sets it if the camera moves before the elevation is loaded.
    pendingUpdate = false;

    // Registered before the request so any camera move during loading sets pendingUpdate.
    // FloorFitTask removes this listener.
    mapModel.getMapState().addListener(this);

    PathOptions pathOptions = new PathOptions();
    pathOptions.add(PathSource.of(floor.getFeatureId()));
    final ArrayList paths = DownloadJob.create(floor.getGeometry(), 15, pathOptions);
    // onElevationLoaded receives the result.
    mapView.getMapView().getElevationProvider().requestElevations(paths, this);
  }

  /**
   * Determines the zoom level from the offsets of the floor bounds' edges to the viewport center.
   * @param viewport current viewport from the camera
   * @param floorBounds bounds of floor
   * @return zoom level fitting the floor bounds.
   */
  static float computeZoomLevel(Viewport viewport, LatLngBounds floorBounds) {
    // Twice the span of the offsets of each edge from the center.
    GeoPoint cameraCenter = viewport.getCenter();
    int lat = cameraCenter.getLatE6();
    int lng = cameraCenter.getLngE6();
    LatLngBounds pathBounds = floorBounds;
    int span = SpanCalculator.compute(lat - pathBounds.getMin().getLatE6(),
                                      pathBounds.getMax().getLatE6() - lat,
                                      lng - pathBounds.getMin().getLngE6(),
                                      pathBounds.getMax().getLngE6() - lng)
            * 2;
    // The span is fitted to the smaller screen side so the floor fits both ways.
    return viewport.getZoomForSpan(
        span, Math.min(viewport.getHeight(), viewport.getWidth()));
  }

  /**
   * Computes a Quadrilateral inset from the borders of the provided {@see Viewport} by the given
   * fraction of its width and height.
   * @param viewport current viewport from the camera
   * @return a {@see Quadrilateral} inner to the viewport.
   */
  static Quadrilateral computeBounds(Viewport viewport, float alpha) {
    // alpha is reused as the horizontal inset in pixels. Example: w 1000, h 500, alpha 0.1 gives
    // insets of 100 and 50, with corners at x 100 and 900 and y 50 and 450.
    int h = viewport.getHeight();
    int w = viewport.getWidth();
    float beta = h * alpha;
    alpha = alpha * w;

    return Quadrilateral.fromCorners(viewport.getPointAt(alpha, h - beta),
        viewport.getPointAt(w - alpha, h - beta),
        viewport.getPointAt(alpha, beta),
        viewport.getPointAt(w - alpha, beta)
    );
  }

  @Override
  public void onCameraChanged(boolean isIdle, boolean positionChanged,
      boolean zoomChanged, int animationDurationMs, int cause) {
    // Any camera change sets this, whatever its cause.
    pendingUpdate = true;
  }

  @Override
  public void onMapIdle() {

  }

  @Override
  public void onElevationLoaded(ElevationPath floorPath) {
    // The fit runs on the TaskExecutor runner, not in this callback.
    new FloorFitTask(this, TaskExecutor.getTaskRunner(), floorPath).submit();
  }

  static void logFloorSelection(Floor floor) {
    // A null floor is logged as "none".
    Logger.log(104, "a", Logger.joinParams(new String[]{"l=" + (floor == null ? "none" : floor.getLevelId().toString())}));
  }
}
