/*
 * Starts the app from a loopback link and checks that the directions wizard opens its entry screen
 * in transit: travel mode 1 and the transit radio button checked.
 */
package directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import com.google.android.apps.maps.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class TransitEntryTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theTransitEntryLinkOpensTheDirectionsEntryInTransitMode() throws Exception {
    DirectionsWizard wizard = app.start("http://127.0.0.1/transit-entry").getState()
        .getUiController().getDirectionsWizard();
    // The entry can show after start returns, so the test waits for it to exist and show before
    // reading it.
    MapsApp.settle(() -> wizard.getEntry() != null && wizard.getEntry().isShowing());
    assertEquals(1, wizard.getTravelMode());
    assertTrue(((RadioButton) wizard.getEntry().findViewById(R.id.directions_type_transit))
        .isChecked());
  }
}
