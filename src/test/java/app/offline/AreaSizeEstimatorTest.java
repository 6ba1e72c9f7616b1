package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.android.RouteCollection;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** The size label of a selected area: refused past 16 levels or 6000 tiles, else estimated and refined. */
@RunWith(RobolectricTestRunner.class)
public class AreaSizeEstimatorTest {
  @Rule public final MapsApp app = new MapsApp();

  private static final LatLng SOUTH_WEST = new LatLng(40000000, -75000000);

  @Test
  public void tooManyLevelsOrTilesAreRefused() throws Exception {
    app.start(null);
    RouteCollection label = new RouteCollection();
    new AreaSizeEstimator().updateLabel(SOUTH_WEST, new LatLng(40010000, -74990000), 17, 12f, label);
    assertEquals(Strings.get(844), label.text);
    assertEquals(RouteCollection.PRIMARY_ERROR, label.primaryStyle);

    // Half a continent holds far more than 6000 tiles at the zooms an area covers.
    new AreaSizeEstimator().updateLabel(SOUTH_WEST, new LatLng(45000000, -65000000), 10, 12f, label);
    assertEquals(Strings.get(843), label.text);
  }

  @Test
  public void aSmallAreaIsEstimatedThenRefinedFromItsTiles() throws Exception {
    app.start(null);
    RouteCollection label = new RouteCollection();
    new AreaSizeEstimator().updateLabel(SOUTH_WEST, new LatLng(40010000, -74990000), 10, 12f, label);
    assertEquals(RouteCollection.PRIMARY_NORMAL, label.primaryStyle);
    assertFalse(label.text.equals(Strings.get(829)));
    // After half a second the tiles of the zoom are fetched; when all have come, the label is done.
    MapsApp.settle(() -> Strings.get(829).equals(label.text));
    assertEquals(Strings.get(829), label.text);
    assertEquals(RouteCollection.PRIMARY_DONE, label.primaryStyle);
  }

  @Test
  public void withoutAConnectionTheTilesFailAndTheLabelEndsOnTheWarning() throws Exception {
    app.start(null);
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    RouteCollection label = new RouteCollection();
    new AreaSizeEstimator().updateLabel(SOUTH_WEST, new LatLng(40010000, -74990000), 10, 12f, label);
    MapsApp.settle(() -> Strings.get(831).equals(label.text));
    assertEquals(RouteCollection.PRIMARY_WARNING, label.primaryStyle);
  }
}
