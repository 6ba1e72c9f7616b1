/*
 * Drives the map screen as a user would, with synthetic touch and key events that go through the
 * activity's decor view. The events therefore reach the map only after the overlays and buttons
 * above it have had their chance to handle them. The tests cover a double tap, a pinch, a compass
 * tap, a long press, the back key, the zoom buttons at the zoom limits, and the location marker.
 * Pixel checks read bitmaps drawn by drawMap. The looper is idled for set spans so that animations
 * and posted work finish before each assertion.
 */
package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import app.location.LocationProvider;
import app.map.view.MapController;
import app.ui.controls.FriendPlacePage;
import app.ui.controls.LayerManager;
import camera.CameraPosition;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import geo.LatLng;
import java.time.Duration;
import mapframework.ZoomLevel;
import mapoverlays.MyLocationMarker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** The map screen as a user meets it: touches through the window, zoom buttons, the fix, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {
  @Rule public final MapsApp app = new MapsApp();

  /** A touch at (x, y) of the map view at time t, sent through the activity's window. */
  private static void touch(MapsActivity activity, int action, float x, float y, long t) {
    int[] at = new int[2];
    activity.getView().getMapView().getLocationInWindow(at);
    // Down time and event time are both t, so the gap between events comes only from the t values
    // the caller passes; gesture detectors measure taps and double taps from these.
    MotionEvent event = MotionEvent.obtain(t, t, action, x + at[0], y + at[1], 0);
    activity.getWindow().getDecorView().dispatchTouchEvent(event);
    event.recycle();
  }

  /** Two fingers dx either side of (x, y) of the map view at time t, through the window. */
  private static void twoFingers(MapsActivity activity, int action, float x, float y, float dx,
      long t) {
    int[] at = new int[2];
    activity.getView().getMapView().getLocationInWindow(at);
    MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
    for (int i = 0; i < 2; i++) {
      fingers[i] = new MotionEvent.PointerProperties();
      fingers[i].id = i;
      fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      // Finger 0 sits dx to the left of x and finger 1 dx to the right. For example, x = cx and dx
      // = 30 put them at cx - 30 and cx + 30, a 60 px span.
      coords[i].x = x + at[0] + (i == 0 ? -dx : dx);
      coords[i].y = y + at[1];
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    MotionEvent event =
        MotionEvent.obtain(t, t, action, 2, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    activity.getWindow().getDecorView().dispatchTouchEvent(event);
    event.recycle();
  }

  private static void back(MapsActivity activity) {
    // Both the down and the up are needed, since back handling normally acts on the key-up. Idling
    // afterwards runs whatever the press posted before the caller asserts.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Bitmap drawMap(MapsActivity activity) {
    View map = activity.getView().getMapView();
    Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
    map.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** The screen shows a frame of the map, and the map comes to rest. */
  private static void showFrame(MapsActivity activity) {
    drawMap(activity);
    // Advancing the looper two seconds between the draws lets work queued by the first frame, such
    // as tile loading or animations, run. The second draw then shows the settled map.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    drawMap(activity);
  }

  @Test
  public void doubleTapAndPinchZoomCompassTapTurnsNorthUpLongPressDropsAPointAndBackClosesIt()
      throws Exception {
    MapsActivity activity = app.start("geo:40.001,-74.999?z=15");
    MapController map = activity.getView().getMapController();
    View mapView = activity.getView().getMapView();
    float cx = mapView.getWidth() / 2f;
    float cy = mapView.getHeight() / 2f;

    int level = map.getZoom().getValue();
    long t = SystemClock.uptimeMillis();
    touch(activity, MotionEvent.ACTION_DOWN, cx, cy, t);
    touch(activity, MotionEvent.ACTION_UP, cx, cy, t + 50);
    touch(activity, MotionEvent.ACTION_DOWN, cx, cy, t + 150);
    // The second tap comes 100 ms after the first release, close enough to count as a double tap.
    // The test then expects exactly one zoom level more.
    touch(activity, MotionEvent.ACTION_UP, cx, cy, t + 200);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(level + 1, map.getZoom().getValue());

    // Fingers moving apart zoom in.
    t = SystemClock.uptimeMillis();
    touch(activity, MotionEvent.ACTION_DOWN, cx - 30, cy, t);
    // The pointer index 1 is shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
    // refer to the second finger.
    int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    twoFingers(activity, MotionEvent.ACTION_POINTER_DOWN | secondFinger, cx, cy, 30, t + 10);
    for (int i = 1; i <= 5; i++) {
      // The half-span grows 50, 70, 90, 110, 130, so the fingers spread from 60 px to 260 px apart
      // over 100 ms.
      twoFingers(activity, MotionEvent.ACTION_MOVE, cx, cy, 30 + 20 * i, t + 10 + 20 * i);
    }
    twoFingers(activity, MotionEvent.ACTION_POINTER_UP | secondFinger, cx, cy, 130, t + 130);
    // The remaining finger lifts at cx - 130, where finger 0 ended, so there is no jump after the
    // pinch.
    touch(activity, MotionEvent.ACTION_UP, cx - 130, cy, t + 140);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The level is compared against level + 1 because the double tap above has already added one.
    assertTrue(map.getZoom().getValue() > level + 1);

    // The map turned east up; a tap on the compass (found by its red needle) turns it north up.
    com.google.android.maps.dalrorio.vector.MapController camera =
        activity.getView().getMapView().getCamera();
    CameraPosition p = camera.getCameraPosition();
    camera.moveTo(new CameraPosition(p.getTarget(), p.getZoom(), 0, 90, 0), -1, -1);
    Bitmap bitmap = drawMap(activity);
    Point needle = null;
    // Only the top third is scanned, row by row. The loop stops at the first pixel that exactly
    // matches the needle colour.
    for (int y = 0; y < bitmap.getHeight() / 3 && needle == null; y++) {
      for (int x = 0; x < bitmap.getWidth() && needle == null; x++) {
        if (bitmap.getPixel(x, y) == Color.rgb(0xd3, 0x2f, 0x2f)) {
          needle = new Point(x, y);
        }
      }
    }
    // The last argument here is 0, against 1000 for the long press below.
    MapsApp.touch(mapView, needle.x, needle.y, 0);
    // A tolerance of 0.5 degrees allows for the animated rotation not landing on exactly 0.
    assertEquals(0f, map.getBearing(), 0.5f);

    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.touch(mapView, cx, cy, 1000);
    assertTrue(layers.getCurrentLayer() instanceof FriendPlacePage);

    back(activity);
    assertFalse(layers.getCurrentLayer() instanceof FriendPlacePage);
    // Back only closes the dropped point's page here; the activity keeps running.
    assertFalse(activity.isFinishing());
  }

  @Test
  public void backStepsFromSearchResultsToTheMapAndThenLeaves() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null);

    // The first back removes the search results layer, and only the second, with nothing left to
    // close, finishes the activity.
    back(activity);
    assertEquals(null, layers.getSearchLayer());
    assertFalse(activity.isFinishing());
    back(activity);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void zoomButtonsHideAtTheZoomLimitsAndALinkKeepsToThem() throws Exception {
    // No z: the link's decimals ask for level 22, past the map data's closest level here.
    MapsActivity activity = app.start("geo:40.001234,-74.991234");
    MapController map = activity.getView().getMapController();
    showFrame(activity);
    // The link's precision asks for more zoom than the map has here, so the zoom is clamped to the
    // best level the data offers at the center.
    assertEquals(map.getBestZoom(map.getCenter()), map.getZoom().getValue());
    View zoomIn = activity.findViewById(R.id.zoom_in_button);
    View zoomOut = activity.findViewById(R.id.zoom_out_button);
    assertFalse(zoomIn.isShown());
    assertTrue(zoomOut.isShown());

    map.setZoom(ZoomLevel.fromLevel(1));
    showFrame(activity);
    assertTrue(zoomIn.isShown());
    // Level 1 is the far limit, so the buttons swap: only zoom in is offered.
    assertFalse(zoomOut.isShown());
  }

  @Test
  public void theDevicesFixShowsAsAMarkerOnTheMap() throws Exception {
    ShadowLocationManager locations = MapsApp.gpsOn();
    MapsActivity activity = app.start(null);
    Location fix = MapsApp.fix(40.003, -74.997, 12f);
    LocationProvider provider = LocationProvider.getInstance();
    // The simulated fix goes to settle along with the wait for the provider to report a location.
    MapsApp.settle(provider::hasLocation, () -> locations.simulateLocation(fix));
    MapController map = activity.getView().getMapController();
    map.setCenter(new LatLng(40.003, -74.997));
    MapsApp.settle(() -> true);

    Point at = map.latLngToPoint(new LatLng(40.003, -74.997));
    // The center is set to the fix first, so its pixel lies inside the view when the marker colour
    // is read there.
    assertEquals(MyLocationMarker.COLOR, drawMap(activity).getPixel(at.x, at.y));
  }
}
