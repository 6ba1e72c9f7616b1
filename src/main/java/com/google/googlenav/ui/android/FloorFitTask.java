package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.VectorMapView;

import camera.CameraPosition;
import camera.Viewport;
import tasks.BackgroundTask;
import tasks.TaskRunner;
import model.ElevationPath;
import geo.GeoPoint;
import model.LatLngPoint;

class FloorFitTask extends BackgroundTask{
  final FloorPickerController owner;
  final ElevationPath floor;
  FloorFitTask(FloorPickerController controller, TaskRunner mapInitializer, ElevationPath elevationPath) {
    super(mapInitializer);
    owner = controller;
    floor = elevationPath;
  }

  @Override
  protected void execute() {
    // Removed first so that every return below leaves the controller unregistered, and so the
    // moveTo below does not set pendingUpdate.
    owner.mapModel.getMapState().removeListener(owner);

    if (owner.pendingUpdate) {
      // The camera moved after the floor was selected; leave it where it is.
      return;
    }

    // See if the path is still on screen.
    AndroidVectorView androidVectorView = owner.mapView;
    VectorMapView vvview = androidVectorView.getMapView();
    CameraController cameraController = vvview.getCamera();
    Viewport viewport = vvview.getViewport();
    // The viewport shrunk by 10% on all sides.
    LatLngPoint[] alphaBounds = FloorPickerController.computeBounds(viewport, 0.1f).getVertices();
    boolean boundsIntersectPath = false;
    // The camera stays put as soon as any inset corner lies inside the path.
    for (int i = 0; !boundsIntersectPath && i < alphaBounds.length; i++) {
      boundsIntersectPath = floor.contains(alphaBounds[i]);
    }

    if (!boundsIntersectPath) {
      CameraPosition cameraPosition = cameraController.getPosition();

      // The zoom is fitted to the loaded path's bounds.
      float newZoom = FloorPickerController.computeZoomLevel(viewport, floor.getRegion());
      // The zoom never goes below 17.1. A smaller fit recenters on the path region at 17.1;
      // otherwise only the zoom changes.
      if (newZoom < 17.1f) {
        // Center the camera on the path at zoom 17.1.
        GeoPoint floorPoint = floor.getRegion().getCenter();
        cameraPosition = new CameraPosition(floorPoint, 17.1f,
            cameraPosition.getTilt(), cameraPosition.getBearing(), cameraPosition.getLookAhead());
      } else {
        cameraPosition = new CameraPosition(cameraPosition.getTarget(), newZoom,
            cameraPosition.getTilt(), cameraPosition.getBearing(), cameraPosition.getLookAhead());
      }
      cameraController.moveTo(cameraPosition, -1, -1);
      // Logged only when the camera is moved.
      FloorPickerController.logFloorSelection(owner.floor);
    }
  }
}
