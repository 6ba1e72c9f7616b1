package directions;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiController;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class DirDebugTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void debug() throws Exception {
    MapsActivity a = app.start(null);
    UiController controller = a.getState().getUiController();
    a.setIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
        android.net.Uri.parse("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99")));
    System.out.println("DBG result " + new com.google.googlenav.android.IntentHandler(a, controller,
        a.getState().getMapController()).handleIntent());
    controller.getDirectionsWizard().start(new DriveDirections(new DirectionsRequest(
        Endpoint.fromQuery("40.0,-75.0"), Endpoint.fromQuery("40.01,-74.99"))));
    MapsApp.settle(() -> controller.getDirectionsWizard().getPage() != null);
    System.out.println("DBG page " + controller.getDirectionsWizard().getPage());
  }
}
