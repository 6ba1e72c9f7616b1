package app.ui.controls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import com.google.googlenav.common.Config;
import mapserver.MapServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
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

  @Test
  public void theLayersItemOpensTheLayersChooser() throws Exception {
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    testing.MapsApp.settle(() -> Config.getInstance().getStartupData() != null
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));

    assertTrue(shadowOf(activity).clickMenuItem(R.id.map_layer));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog chooser = ShadowDialog.getLatestDialog();
    assertTrue(chooser.isShowing() && !(chooser instanceof android.app.ProgressDialog));
  }
}
