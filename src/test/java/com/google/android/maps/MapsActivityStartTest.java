/*
 * Starts MapsActivity under the MapsApp rule and checks its start-up. A progress dialog shows
 * until the startup data arrives; then the main screen shows with strings from the server, and a
 * second phase loads the client parameters. A geo intent centres the map on its point, and a
 * stopped server leads to an error dialog whose positive button finishes the activity.
 */
package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import com.google.googlenav.Strings;
import com.google.googlenav.common.Config;
import R.ParameterManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityStartTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void startsToTheMainScreenWithItsStringsFromTheServer() throws Exception {
    // ParameterManager keeps its state for the whole process. Resetting it when the parameters are
    // not loaded lets this start load them again, so the min-zoom check below can pass.
    if (!ParameterManager.isLoaded()) {
      ParameterManager.reset(); // an earlier test's start in this process failed to load them
    }
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // The progress dialog must be the newest dialog right after setup, before anything has
    // settled.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof ProgressDialog);

    // Waits until the startup data is present and the progress dialog has closed.
    MapsApp.settle(() -> Config.getInstance().getStartupData() != null && !progress.isShowing());
    assertFalse(progress.isShowing());
    assertEquals("[882]", Strings.get(882));
    assertFalse(activity.isFinishing());
    // The second phase loads the client parameters from the server.
    MapsApp.settle(() -> ParameterManager.getParameters().getMinZoom() == 3);
    assertEquals(3, ParameterManager.getParameters().getMinZoom());
  }

  @Test
  public void aGeoIntentCentresTheMapOnItsPoint() throws Exception {
    MapsActivity activity = app.start("geo:40.7,-74.0?z=12");

    geo.LatLng center = activity.getState().getMapController().getCenter();
    // The E6 coordinates are divided by 1e6 to get degrees, compared within 0.001 of the URI's
    // 40.7,-74.0.
    assertEquals(40.7, center.getLatitudeE6() / 1e6, 0.001);
    assertEquals(-74.0, center.getLongitudeE6() / 1e6, 0.001);
  }

  @Test
  public void startWithTheServerDownShowsTheErrorAndLeaves() throws Exception {
    // The server is stopped before the activity starts, so the startup request fails.
    app.server.stop();
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // Waits until the newest dialog is no longer the progress dialog; it is then cast to the error
    // AlertDialog.
    MapsApp.settle(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

    AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(error.isShowing());
    // Tapping the positive button has to finish the activity, not leave it open without data.
    MapsApp.tap(error.getButton(DialogInterface.BUTTON_POSITIVE));
    assertTrue(activity.isFinishing());
  }
}
