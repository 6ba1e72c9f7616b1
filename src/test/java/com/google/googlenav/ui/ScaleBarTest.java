/*
 * Checks the map's scale bar in two ways: which unit labels the whole map view draws at a far zoom
 * and at a close zoom, and how long the bar's tick line is at one middle zoom. Both tests render
 * into Canvas subclasses that record what is drawn instead of reading pixels. The label check
 * records every drawText call of a full map-view draw. The length check records opaque black
 * rectangles drawn by the overlay alone.
 */
package com.google.googlenav.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.map.view.MapController;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;
import geo.LatLng;
import java.util.ArrayList;
import java.util.List;
import mapframework.ZoomLevel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testing.MapsApp;

/** The scale bar over the map follows the zoom: kilometres and miles far out, meters and feet close in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScaleBarTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theScaleBarsUnitsFollowTheZoom() throws Exception {
    MapsActivity activity = app.start(null);
    MapController map = activity.getView().getMapController();
    map.setCenter(new LatLng(40.0, -75.0));

    map.setZoom(ZoomLevel.fromLevel(5));
    MapsApp.settle(() -> true);
    List<String> far = draw(activity);
    // Both labels must appear in the same frame, since the bar draws a metric and an imperial
    // scale side by side.
    assertTrue(far.contains(Strings.get(257)) && far.contains(Strings.get(259)));

    map.setZoom(ZoomLevel.fromLevel(17));
    MapsApp.settle(() -> true);
    List<String> near = draw(activity);
    assertTrue(near.contains(Strings.get(258)) && near.contains(Strings.get(256)));
    // Checking that the far label is gone at level 17 shows the labels really changed with the
    // zoom, and are not simply always present.
    assertFalse(near.contains(Strings.get(257)));
  }

  @Test
  public void theBarIsTheLongestRoundStepThatFitsIn120Dp() throws Exception {
    MapsActivity activity = app.start(null);
    MapController map = activity.getView().getMapController();
    map.setZoom(ZoomLevel.fromLevel(13));
    ScaleBarOverlay bar = ScaleBarOverlay.getInstance();
    // The scale is recomputed from a fresh projection of the current camera before drawing, so the
    // overlay's bar length matches level 13 and not an earlier zoom.
    bar.updateScale(new map.Projection(map), false);
    float[] longest = new float[1];
    // The bitmap only backs the canvas; the overridden drawRect never calls super, so nothing is
    // painted into it.
    Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
    bar.draw(new graphics.GraphicsContext(new Canvas(bitmap) {
      @Override
      public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        // Only opaque black rectangles count, and the widest one wins, so any narrower black
        // pieces of the bar cannot lower the measured length.
        if (paint.getColor() == 0xFF000000) {
          longest[0] = Math.max(longest[0], right - left);
        }
      }
    }), true);
    // The horizontal line runs to the farther tick; steps go 1-2-5 (and 2000 ft to 1 mi), so the
    // longest step that fits in the 120 dp bar is longer than 120 / 2.64 dp.
    float dp = activity.getResources().getDisplayMetrics().density;
    // The 2 dp subtracted are the line's overshoot past the tick. The 2.64 bound is the largest
    // jump between steps, 5280 ft / 2000 ft, which is larger than the 2.5 jump from 2 to 5. If a
    // step fits and the next one does not, the step is over 120 / 2.64 dp. At density 2 the tick
    // must lie in (90.9, 240] px.
    float tick = longest[0] - 2 * dp;
    assertTrue(tick <= 120 * dp && tick > 120 * dp / 2.64f);
  }

  /**
   * Draws the whole map view once and returns every text drawn, in drawing order. Each text must
   * have a baseline inside the view's height, or the test fails right in the draw.
   */
  private static List<String> draw(MapsActivity activity) {
    android.view.View mapView = activity.getView().getMapView();
    List<String> texts = new ArrayList<>();
    Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(),
        Bitmap.Config.ARGB_8888);
    mapView.draw(new Canvas(bitmap) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        // The labels lie on the map, not below its bottom edge.
        assertTrue(y > 0 && y <= mapView.getHeight());
        texts.add(text);
        // Calling super keeps the normal drawing, so the rest of the frame still renders as it
        // would without recording.
        super.drawText(text, x, y, paint);
      }
    });
    return texts;
  }
}
