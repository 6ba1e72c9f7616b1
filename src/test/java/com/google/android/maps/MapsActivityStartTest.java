package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import com.google.googlenav.Strings;
import com.google.googlenav.common.Config;
import java.util.function.BooleanSupplier;
import R.ParameterManager;
import mapserver.MapServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityStartTest {
  private final MapServer server = new MapServer();

  @Before
  public void startServer() throws Exception {
    System.setProperty("maps.server", server.start(0));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("maps.server");
  }

  /** Runs the main thread's queue until the condition holds, while the app's threads work. */
  public static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void startsToTheMainScreenWithItsStringsFromTheServer() throws Exception {
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof ProgressDialog);

    settle(() -> Config.getInstance().getStartupData() != null && !progress.isShowing());
    assertFalse(progress.isShowing());
    assertEquals("[882]", Strings.get(882));
    assertFalse(activity.isFinishing());
    // The second phase loads the client parameters from the server.
    assertEquals(3, ParameterManager.waitForParameters().getMinZoom());
  }

  @Test
  public void aGeoIntentCentresTheMapOnItsPoint() throws Exception {
    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
        android.net.Uri.parse("geo:40.7,-74.0?z=12"));
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    settle(() -> activity.getState().isLoaded());

    geo.LatLng center = activity.getState().getMapController().getCenter();
    assertEquals(40.7, center.getLatitudeE6() / 1e6, 0.001);
    assertEquals(-74.0, center.getLongitudeE6() / 1e6, 0.001);
  }

  @Test
  public void startWithTheServerDownShowsTheErrorAndLeaves() throws Exception {
    server.stop();
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    settle(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

    AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(error.isShowing());
    error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }
}
