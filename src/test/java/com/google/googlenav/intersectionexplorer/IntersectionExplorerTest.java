package com.google.googlenav.intersectionexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.google.android.maps.MapsActivity;
import geo.GeoPoint;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import testing.MapsApp;

/**
 * A launch with a start point turns the explorer on over the map's roads (the stand-in's grid of
 * streets); a stroke north points to the next intersection up the avenue and lifting goes there.
 */
@RunWith(RobolectricTestRunner.class)
public class IntersectionExplorerTest {
  @Rule public final MapsApp app = new MapsApp();

  /** The explorer is one per process: its overlays leave the test's activity. */
  @After
  public void exitExplorer() {
    IntersectionExplorer.exit();
  }

  @Test
  public void aStrokeNorthWalksToTheNextIntersection() throws Exception {
    Intent intent = new Intent(Intent.ACTION_MAIN)
        .putExtra("android.intent.extra.INIT_LATLON", new int[] {40000400, -74995300});
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    EventSource model = IntersectionExplorer.getInstance().locationModel;
    MapsApp.settle(() -> activity.getState().isLoaded() && model.isLoaded()
        && model.getCurrentNode() != null);
    // Center Avenue meets First Street at a2 (40.000, -74.995); Second Street is 0.005 north.
    assertEquals(GeoPoint.fromLatLng(40.0, -74.995), model.getCurrentNode().getLocation());

    GestureOverlay overlay = null;
    ViewGroup view = activity.getView();
    for (int i = 0; i < view.getChildCount(); i++) {
      if (view.getChildAt(i) instanceof GestureOverlay) {
        overlay = (GestureOverlay) view.getChildAt(i);
      }
    }
    assertNotNull(overlay);
    overlay.setTestWidth(700);
    float x = overlay.getWidth() / 2f;
    float y = overlay.getHeight() - 20;
    touch(overlay, MotionEvent.ACTION_DOWN, x, y);
    touch(overlay, MotionEvent.ACTION_MOVE, x, y - 100);
    assertEquals(GeoPoint.fromLatLng(40.005, -74.995), model.getTargetNode().getLocation());
    assertEquals("[495]", spoken());
    touch(overlay, MotionEvent.ACTION_UP, x, y - 100);
    MapsApp.settle(() -> true);

    assertEquals(GeoPoint.fromLatLng(40.005, -74.995), model.getCurrentNode().getLocation());
    assertEquals("[488]", spoken());
    GeoPoint center = R.ProtoConverter.toWorldPoint(
        activity.getState().getUiController().getMapController().getCenter());
    assertTrue(center.distanceTo(GeoPoint.fromLatLng(40.005, -74.995)) < 100);
  }

  private static String spoken() {
    return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
  }

  /** A finger's move at (x, y) of the overlay, sent through the activity's window. */
  private static void touch(GestureOverlay overlay, int action, float x, float y) {
    int[] at = new int[2];
    overlay.getLocationInWindow(at);
    long now = SystemClock.uptimeMillis();
    overlay.getRootView().dispatchTouchEvent(
        MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
  }
}
