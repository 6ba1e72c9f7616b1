/*
 * Drives the main menu's traffic item and checks the layers chooser it opens, on a map screen
 * started with no intent data. Each row's tap is checked against the model or the controller: the
 * first row flips the traffic layer's visibility, and the second sets the map type. The starting
 * traffic visibility is read before the menu is pressed, so the test holds whether traffic begins
 * shown or hidden.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import com.google.googlenav.ui.UiController;
import model.ModelFactory;
import model.ModelType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The main menu's traffic item opens the layers chooser, whose rows show and hide layers. */
@RunWith(RobolectricTestRunner.class)
public class LayersChooserTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void trafficRowTogglesTheTrafficLayer() throws Exception {
    MapsActivity activity = app.start(null);
    // The startup queue must be drained first; while it is queued, menu items are refused, as
    // MainMenuTest checks.
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    UiController controller = activity.getState().getUiController();
    boolean trafficBefore = ModelFactory.get(ModelType.TRAFFIC).isVisible();

    assertTrue(MapsApp.pressMenuItem(activity, "traffic_control"));
    // Runs the main looper's pending work so the chooser that the menu item asked for is showing
    // before getLatestDialog reads it.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(chooser.isShowing());
    ListView rows = chooser.getListView();
    assertEquals(2, rows.getCount());
    // Row 0's check mark mirrors the traffic model's visibility recorded before the press.
    assertEquals(trafficBefore, rows.isItemChecked(0));

    MapsApp.tapRow(rows, 0);
    assertEquals(!trafficBefore, ModelFactory.get(ModelType.TRAFFIC).isVisible());

    MapsApp.tapRow(rows, 1);
    // After row 1's tap, the controller's map type is expected to be 1, while the activity stays
    // open.
    assertEquals(1, controller.getMapType());
    assertFalse(activity.isFinishing());
  }
}
