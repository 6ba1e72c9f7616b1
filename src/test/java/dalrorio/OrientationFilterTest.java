package dalrorio;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The heading follows the GPS bearing while moving, only as long as the two roughly agree. */
@RunWith(RobolectricTestRunner.class)
public class OrientationFilterTest {
  private FilteredFix out;

  private final OrientationFilter filter = new OrientationFilter(new FilterListener() {
    @Override public void onLocationChanged(Location location) {
    }

    @Override public void onFix(FilteredFix fix) {
      out = fix;
    }
  });

  private void moving(float bearing) {
    Location l = new Location("gps");
    l.setBearing(bearing);
    l.setSpeed(5);
    filter.onLocationChanged(l);
  }

  @Test
  public void bearingWinsWithinTheThresholdAndKeepsWinningUntilThirtyDegrees() {
    filter.onFix(new FilteredFix("compass", 0, 100, 1));
    moving(120);
    // 20 degrees off the compass: under the entry threshold of 25.
    filter.onFix(new FilteredFix("compass", 0, 100, 1));
    assertEquals(120, out.getOrientation(), 0.01);
    assertEquals("dalrorio_orientation_filter", out.getProvider());

    // 28 degrees off: too far to start using the bearing, close enough to keep it.
    moving(128);
    filter.onFix(new FilteredFix("compass", 0, 100, 1));
    assertEquals(128, out.getOrientation(), 0.01);

    // 40 degrees off: back to the smoothed compass.
    moving(140);
    filter.onFix(new FilteredFix("compass", 0, 100, 1));
    assertEquals(100, out.getOrientation(), 0.01);
  }
}
