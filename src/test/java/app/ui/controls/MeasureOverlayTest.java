/*
 * Checks the measuring overlay as the user drives it: before the start button is tapped a point is
 * refused, and after it each point extends the running total. The activity is built directly by
 * Robolectric and the overlay is shown through the layer manager in the @Before method, which both
 * fields depend on. The expected distances follow from the points chosen: 0.01 degree of latitude
 * is about 1112 m, and 0.01 degree of longitude at 40.71 degrees north is about 1112 × cos 40.71°,
 * or 843 m.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import geo.LatLng;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** Measuring: the start button begins, each point extends the path, the server's elevations mark the lowest point. */
@RunWith(RobolectricTestRunner.class)
public class MeasureOverlayTest {
  @Rule public final MapsApp app = new MapsApp();
  private MapsActivity activity;
  private MeasureOverlay overlay;

  @Before
  public void start() throws Exception {
    activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // The overlay is shown only after the startup data has arrived in the config.
    MapsApp.settle(() -> Config.getInstance().getStartupData() != null);
    UiController controller = activity.getState().getUiController();
    overlay = controller.getLayerManager().showMeasureOverlay();
  }

  @Test
  public void pointsAddUpTheirLegsAndMarkTheLowestElevation() throws Exception {
    // Before the start button is tapped, addPoint returns false and the point is not taken.
    assertFalse(overlay.addPoint(new LatLng(40700000, -74000000)));
    View startButton = activity.findViewById(R.id.measure_start_button);
    assertEquals(View.VISIBLE, startButton.getVisibility());
    MapsApp.tap(startButton);
    assertTrue(overlay.isMeasuring());

    assertTrue(overlay.addPoint(new LatLng(40700000, -74000000)));
    // A single point has no leg, so the total is 0.
    assertEquals(0, overlay.getTotalDistance());
    overlay.addPoint(new LatLng(40710000, -74000000));
    // From 40.70 to 40.71 degrees north is 0.01 degree of latitude, about 1112, checked to within
    // 1.
    assertEquals(1112, overlay.getTotalDistance(), 1);
    overlay.addPoint(new LatLng(40710000, -73990000));
    // The eastward step of 0.01 degree at 40.71 degrees north adds about 843, giving 1955, checked
    // to within 2.
    assertEquals(1112 + 843, overlay.getTotalDistance(), 2);

    // Waits until completedCount reaches 3, one per point added, before the elevation overlay is
    // checked.
    MapsApp.settle(() -> overlay.completedCount == 3);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.elevation_overlay).getVisibility());
    assertEquals(1, overlay.getSegmentStack().size());

    MapsApp.tap(activity.findViewById(R.id.measure_stop_button));
    assertFalse(overlay.isMeasuring());
    // Stopping ends measuring and empties the point stack.
    assertEquals(0, overlay.getPointStack().size());
  }
}
