/*
 * Checks that the HMM map matcher keeps a car on the road it has been following when a crossing
 * road comes nearer. Before each test, parameters are loaded asynchronously and awaited; after it,
 * they are reset so loaded state does not carry into the next test. Two GPS fixes a second apart
 * are fed to an HmmFilter built over two roads. The last location passed to the listener must sit
 * on First Street at the fix's longitude.
 */
package dalrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.location.Location;

import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import geo.GeoPoint;
import geo.PointList;
import geo.RoadSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import R.ParameterManager;
import routing.RouteSearcher;
import testing.MapsApp;

/** The map matcher puts fixes on the road they follow, not on the nearer crossing road. */
@RunWith(RobolectricTestRunner.class)
public class HmmFilterTest {
  @Rule public final MapsApp maps = new MapsApp();

  /**
   * Holds every location the filter passes on; the last one is the match under test.
   */
  private final List<Location> matched = new ArrayList<Location>();

  @Before
  public void loadParameters() throws InterruptedException {
    ParameterManager.loadAsync(RuntimeEnvironment.getApplication(), TaskDispatcher.getInstance(),
        () -> { }, true);
    // The filter reads these parameters, so matching must not start before loading reports done.
    MapsApp.settle(ParameterManager::isLoaded);
  }

  @After
  public void resetParameters() {
    ParameterManager.reset();
  }

  /**
   * Coordinates come as lat,lng pairs. Integer division drops an odd trailing value, so five
   * values give two points.
   */
  private static RoadSegment road(String name, double... latLngs) {
    GeoPoint[] points = new GeoPoint[latLngs.length / 2];
    for (int i = 0; i < points.length; i++) {
      points[i] = GeoPoint.fromLatLng(latLngs[2 * i], latLngs[2 * i + 1]);
    }
    return new RoadSegment(new String[] {name}, 50, new PointList(points), false, false, false);
  }

  /**
   * Accuracy of 10 m and speed of 10 m/s are fixed, and each fix is flagged as accurate GPS, so
   * only position, bearing and time differ between fixes.
   */
  private static GmmLocation gpsFix(double lat, double lng, float bearing, long time) {
    Location l = new Location("gps");
    l.setLatitude(lat);
    l.setLongitude(lng);
    l.setAccuracy(10);
    l.setBearing(bearing);
    l.setSpeed(10);
    l.setTime(time);
    return new GmmLocationBuilder().copyFrom(l).setGpsFix(true).setGpsAccurate(true).build();
  }

  @Test
  public void fixesDrivingEastStayOnTheEastWestRoad() {
    // First Street runs east along latitude 40.0, and Center Avenue runs north at longitude
    // -74.9951, so the two cross at (40.0, -74.9951).
    RoadSegment first = road("First Street", 40.0, -75.0, 40.0, -74.995, 40.0, -74.99);
    RoadSegment center = road("Center Avenue", 40.0, -74.9951, 40.005, -74.9951);
    HmmFilter filter = new HmmFilter(new FilterListener() {
      @Override
      public void onLocationChanged(Location location) {
        matched.add(location);
      }

      @Override
      public void onFix(FilteredFix fix) {
      }
    }, new RouteSearcher(Arrays.asList(first, center)));

    // 11 m north of First Street, heading east, passing the crossing with Center Avenue.
    filter.onLocationChanged(gpsFix(40.0001, -74.9965, 90, 1000));
    // Here Center Avenue is 2 m away, First Street 11 m.
    filter.onLocationChanged(gpsFix(40.0001, -74.99512, 90, 2000));
    // Only the match after the second fix matters: that is the point where the nearer road is the
    // wrong one.
    GmmLocation last = (GmmLocation) matched.get(matched.size() - 1);
    assertSame(first, last.getRoute());
    // A tolerance of 0.00002 degrees is about 2 m. Latitude 40.0 means the fix was pulled onto
    // First Street, and the longitude is kept because that road runs east-west.
    assertEquals(40.0, last.getLatitude(), 0.00002);
    assertEquals(-74.99512, last.getLongitude(), 0.00002);
  }
}
