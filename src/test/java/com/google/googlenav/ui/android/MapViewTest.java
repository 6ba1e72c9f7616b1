/*
 * Tests the map view itself: dragging, zooming by key and by button, agreement between the two
 * projections, map mode and traffic, and drawing roads from the server's tiles. Unlike the other
 * screen tests, the activity is built directly with Robolectric in startMap. A local settle then
 * polls the main looper until startup data and parameters are loaded, before the camera is placed.
 * The fields view and map are set there and shared by every test.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.map.view.MapController;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import geo.GeoConverter;
import geo.LatLng;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import mapframework.ZoomLevel;
import model.ModelFactory;
import model.ModelType;
import R.ParameterManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {
  @Rule public final MapsApp app = new MapsApp();
  private AndroidVectorView view;
  private MapController map;

  @Before
  public void startMap() throws Exception {
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // The camera is set only after this wait, so the position and zoom apply to a map that has its
    // startup data.
    settle(() -> Config.getInstance().getStartupData() != null && ParameterManager.isLoaded());
    view = activity.getView();
    map = view.getMapController();
    map.setCenter(new LatLng(40.005, -74.995));
    map.setZoom(ZoomLevel.fromLevel(16));
    settle(() -> true);
  }

  /**
   * Polls up to 300 times, idling the main looper and sleeping 20 ms each round, for about 6 s at
   * most. It returns without failing if the condition never holds, so callers assert afterwards.
   * The final idle always runs, so settle(() -> true) still runs the queued work once.
   */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A touch at (x, y) of the map view, sent through the activity's window. */
  private void touch(int action, float x, float y) {
    int[] at = new int[2];
    view.getMapView().getLocationInWindow(at);
    long now = SystemClock.uptimeMillis();
    // Both times are the current uptime, so each call is its own instant. The drag below relies
    // only on the event order.
    MotionEvent event = MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0);
    ((MapsActivity) view.getContext()).getWindow().getDecorView().dispatchTouchEvent(event);
    event.recycle();
  }

  @Test
  public void aDragPansTheZoomKeyAndButtonZoomAndTheProjectionsAgree() {
    int cx = view.getMapView().getWidth() / 2;
    int cy = view.getMapView().getHeight() / 2;
    assertTrue(cx > 0);
    LatLng before = map.getCenter();
    touch(MotionEvent.ACTION_DOWN, cx, cy);
    touch(MotionEvent.ACTION_MOVE, cx + 40, cy);
    touch(MotionEvent.ACTION_MOVE, cx + 120, cy);
    // The finger ends 120 px right of where it went down, with a stop at 40 px. Idling lets the
    // pan be applied before the center is read.
    touch(MotionEvent.ACTION_UP, cx + 120, cy);
    shadowOf(Looper.getMainLooper()).idle();

    // Dragging the map to the right shows what lies west of it.
    assertTrue(map.getCenter().getLngE6() < before.getLngE6());

    // The zoom-in key zooms one level about the center.
    int level = map.getZoom().getValue();
    // The activity hands key events to the focused view, so the map view must hold focus for the
    // zoom key to reach it.
    view.requestFocus();
    ((MapsActivity) view.getContext()).dispatchKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ZOOM_IN));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Only ACTION_DOWN is sent, which is enough for the key to zoom.
    assertEquals(level + 1, map.getZoom().getValue());
    // So does the zoom-in button over the map, tapped through the window.
    android.view.View zoomIn =
        view.getRootView().findViewById(com.google.android.apps.maps.R.id.zoom_in_button);
    int[] button = new int[2];
    int[] mapAt = new int[2];
    zoomIn.getLocationInWindow(button);
    view.getMapView().getLocationInWindow(mapAt);
    // The button's window position is made relative to the map view, because touch adds the map's
    // window offset back. The tap therefore lands on the button's center.
    float x = button[0] - mapAt[0] + zoomIn.getWidth() / 2f;
    float y = button[1] - mapAt[1] + zoomIn.getHeight() / 2f;
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The button adds a second level on top of the key's, so the expected value is level + 2.
    assertEquals(level + 2, map.getZoom().getValue());
    // The app's map controller and the map view place a point at the same pixel.
    LatLng corner = GeoConverter.toLatLng(view.getMapView().getViewport().fromScreen(30, 40));
    Point pixel = map.latLngToPoint(corner);
    // A tolerance of one pixel on each axis allows for rounding in the two conversions.
    assertEquals(30, pixel.x, 1);
    assertEquals(40, pixel.y, 1);
  }

  @Test
  public void satelliteModeChangesHowTheMapIsDrawnAndTrafficHides() {
    UiController ui = ((MapsActivity) view.getContext()).getState().getUiController();
    // setMapMode returns true when it changes the mode and false when the mode is already set, as
    // the repeat call below shows.
    assertTrue(ui.setMapMode(1));
    assertEquals(DrawMode.HYBRID, view.getMapView().getDrawMode());
    assertEquals(1, ui.getMapType());
    assertFalse(ui.setMapMode(1));

    assertTrue(ModelFactory.get(ModelType.TRAFFIC).isVisible());
    ui.setTrafficLayer(false, true);
    assertFalse(ModelFactory.get(ModelType.TRAFFIC).isVisible());
  }

  @Test
  public void theServersTileRoadsAreDrawnOnTheMap() throws Exception {
    // Halfway along East Avenue (a main road of the server's road data) between two streets.
    int[] a = view.getMapView().getViewport().toScreen(geo.GeoPoint.fromLatLng(40.005, -74.99));
    int[] b = view.getMapView().getViewport().toScreen(geo.GeoPoint.fromLatLng(40.01, -74.99));
    // Integer halving gives the midpoint pixel between the two screen points, which must lie on
    // the road's stroke.
    int[] xy = {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
    Bitmap bitmap = Bitmap.createBitmap(view.getMapView().getWidth(),
        view.getMapView().getHeight(), Bitmap.Config.ARGB_8888);
    // The redraw sits inside the condition, so each round draws a fresh frame until tiles from the
    // server arrive and the pixel turns the road colour.
    settle(() -> {
      view.getMapView().draw(new Canvas(bitmap));
      return bitmap.getPixel(xy[0], xy[1]) == Color.rgb(0xf5, 0xb0, 0x41);
    });
    // The main road comes from the server's tile answer.
    assertEquals(Color.rgb(0xf5, 0xb0, 0x41), bitmap.getPixel(xy[0], xy[1]));
  }
}
