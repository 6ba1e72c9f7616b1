package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import camera.CameraPosition;
import camera.Viewport;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import geo.GeoPoint;
import geo.LatLngBounds;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The indoor floor picker: a building among the search results lists its floors; picking one shows it. */
@RunWith(RobolectricTestRunner.class)
public class FloorPickerTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void pickingAFloorOfAFoundBuildingBringsTheFloorIntoView() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=mall");
    FloorPickerView picker =
        (FloorPickerView) activity.findViewById(R.id.floorPickerView);
    MapsApp.settle(() -> picker.getCount() == 2);
    assertEquals(View.VISIBLE, picker.getVisibility());
    assertEquals("L2", picker.getFloor(1).getLevelId());

    MapsApp.tapRow(picker, 1);
    CameraPosition[] camera = new CameraPosition[1];
    // The camera comes to the floor's outline, close enough to see it (the fit depends on where
    // the camera stood: on the start's point or, once the results' move came, on the building).
    MapsApp.settle(() -> Math.abs((camera[0] = activity.getView().getMapView().getCamera()
        .getPosition()).getTarget().getLatitude() - 40.015) < 0.0002 && camera[0].getZoom() >= 17f);
    assertTrue(camera[0].getZoom() >= 17f);
    assertEquals(40.015, camera[0].getTarget().getLatitude(), 0.0002);
    assertEquals(-74.985, camera[0].getTarget().getLongitude(), 0.0002);
    assertEquals(1, picker.getSelectedPosition());

    // The map beside the picker, at its height, still takes a long press (it drops a point).
    View map = activity.getView().getMapView();
    int[] mapAt = new int[2];
    int[] pickerAt = new int[2];
    map.getLocationInWindow(mapAt);
    picker.getLocationInWindow(pickerAt);
    MapsApp.touch(map, map.getWidth() * 3 / 4f,
        pickerAt[1] - mapAt[1] + picker.getHeight() / 2f, 1000);
    assertTrue(activity.getState().getUiController().getLayerManager().getCurrentLayer()
        instanceof app.ui.controls.FriendPlacePage);
  }

  @Test
  public void theFittedZoomHoldsTheFloorOnTheShorterSide() {
    Viewport viewport = new Viewport(
        new CameraPosition(GeoPoint.fromLatLng(40.0, -75.0), 15f, 0, 0, 0), 400, 800, 1f);
    LatLngBounds floor = new LatLngBounds(GeoPoint.fromLatLng(39.999, -75.002),
        GeoPoint.fromLatLng(40.001, -74.998));
    viewport.setPosition(new CameraPosition(viewport.getCenter(),
        FloorPickerController.computeZoomLevel(viewport, floor), 0, 0, 0));
    // The farther (east-west) edges fill most of the 400-pixel width, and fit in it.
    int[] west = viewport.toScreen(GeoPoint.fromLatLng(40.0, -75.002));
    int[] east = viewport.toScreen(GeoPoint.fromLatLng(40.0, -74.998));
    assertTrue(west[0] >= 0 && east[0] <= 400 && east[0] - west[0] > 300);
  }
}
