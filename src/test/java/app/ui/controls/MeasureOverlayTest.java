package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import geo.LatLng;
import java.util.function.BooleanSupplier;
import mapserver.MapServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Measuring: the start button begins, each point extends the path, the server's elevations mark the lowest point. */
@RunWith(RobolectricTestRunner.class)
public class MeasureOverlayTest {
  private final MapServer server = new MapServer();
  private MapsActivity activity;
  private MeasureOverlay overlay;

  @Before
  public void start() throws Exception {
    System.setProperty("maps.server", server.start(0));
    activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    settle(() -> Config.getInstance().getStartupData() != null);
    UiController controller = activity.getState().getUiController();
    overlay = controller.getLayerManager().showMeasureOverlay();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("maps.server");
  }

  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void pointsAddUpTheirLegsAndMarkTheLowestElevation() throws Exception {
    assertFalse(overlay.addPoint(new LatLng(40700000, -74000000)));
    View startButton = activity.findViewById(R.id.measure_start_button);
    assertEquals(View.VISIBLE, startButton.getVisibility());
    assertTrue(startButton.performClick());
    assertTrue(overlay.isMeasuring());

    assertTrue(overlay.addPoint(new LatLng(40700000, -74000000)));
    assertEquals(0, overlay.getTotalDistance());
    overlay.addPoint(new LatLng(40710000, -74000000));
    assertEquals(1112, overlay.getTotalDistance(), 1);
    overlay.addPoint(new LatLng(40710000, -73990000));
    assertEquals(1112 + 843, overlay.getTotalDistance(), 2);

    settle(() -> overlay.completedCount == 3);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.elevation_overlay).getVisibility());
    assertEquals(1, overlay.getSegmentStack().size());

    assertTrue(activity.findViewById(R.id.measure_stop_button).performClick());
    assertFalse(overlay.isMeasuring());
    assertEquals(0, overlay.getPointStack().size());
  }
}
