package imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.ui.ImageRequest;
import com.google.googlenav.ui.PlaceInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The image requesters of the cards' photos and the places' icons, over the shared loader. */
@RunWith(RobolectricTestRunner.class)
public class BatchSenderTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void anImageTheLoaderAlreadyHoldsIsKeptAndTold() throws Exception {
    String url = System.getProperty("maps.server").replaceFirst("/[^/]*$", "/staticmap?markers=40.0,-75.0");
    ImageRequest photo = new ImageRequest(url, 0);
    boolean[] told = new boolean[3];
    new BatchSender().request(photo, () -> told[0] = true);
    MapsApp.settle(() -> told[0]);
    assertTrue(told[0]);

    // A card of another screen asks for the same photo, which the loader has finished.
    BatchSender cards = new BatchSender();
    cards.request(photo, () -> told[1] = true);
    MapsApp.settle(() -> told[1]);
    assertTrue(told[1]);
    assertNotNull(cards.get(photo));

    batch.BatchSender icons = new batch.BatchSender();
    PlaceInfo icon = new PlaceInfo(url);
    icons.request(icon, () -> told[2] = true);
    MapsApp.settle(() -> told[2]);
    assertTrue(icons.contains(icon));
  }
}
