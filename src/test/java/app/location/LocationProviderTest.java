/*
 * Feeds simulated platform fixes through Robolectric's location manager shadow and watches what
 * reaches a listener registered on the app's location provider. Setup enables GPS, builds the
 * activity, waits for parameters and only then adds the listener. Each test delivers fixes until
 * the listener's list grows, then checks the provider's converted location, its recent flag, the
 * shift applied in China, or the indoor level carried in extras.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.maps.MapsActivity;
import geo.LatLng;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import R.ParameterManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

/** My location: platform fixes reach the app's location provider as the main activity runs. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {
  @Rule public final MapsApp app = new MapsApp();
  /**
   * Holds every location the listener receives, in order. The tests read the last element as the
   * newest fix.
   */
  private final List<GmmLocation> seen = new ArrayList<>();
  private final LocationUpdateListener listener = new LocationUpdateListener() {
    @Override public void onLocationUpdate(LatLng location, SegmentType entry) {
      seen.add(entry.getLocation());
    }
    @Override public void onItemUpdate(int index, SegmentType entry) {}
  };
  private ShadowLocationManager locations;

  @Before
  public void start() throws Exception {
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE);
    locations = shadowOf(manager);
    // Enabled before the activity is built, so GPS is already on when the activity starts.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Robolectric.buildActivity(MapsActivity.class).setup();
    // The start finishes loading (strings, parameters) before the test ends its server.
    for (int i = 0; i < 500 && !ParameterManager.isLoaded(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    LocationProvider.getInstance().addListener(listener);
  }

  private void deliver(String provider, double lat, double lng, float accuracy, long time)
      throws InterruptedException {
    deliver(provider, lat, lng, accuracy, time, null);
  }

  /**
   * Builds a fix with the given fields and simulates it again and again, up to 200 tries, until
   * the list grows. Each try goes through settle, so the whole wait is capped at about 200 × 5 ×
   * 10 ms, which is ten seconds. If nothing arrives it returns quietly and the test's assertions
   * fail instead.
   */
  private void deliver(String provider, double lat, double lng, float accuracy, long time,
      Bundle extras) throws InterruptedException {
    Location fix = new Location(provider);
    fix.setExtras(extras);
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    fix.setAccuracy(accuracy);
    fix.setTime(time);
    int before = seen.size();
    // The providers ask for updates from their own threads; wait until they listen.
    for (int i = 0; i < 200 && seen.size() == before; i++) {
      locations.simulateLocation(fix);
      settle(() -> seen.size() > before);
    }
  }

  /**
   * Idles the main looper at most five times, 10 ms apart, and stops early once done is true. With
   * a condition that never holds, such as () -> false, it simply runs all five rounds, about 50
   * ms.
   */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 5 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void gpsFixReachesTheListenersAsGmmLocation() throws Exception {
    long now = System.currentTimeMillis();
    deliver(LocationManager.GPS_PROVIDER, 48.858, 2.2945, 12f, now);

    GmmLocation location = seen.get(seen.size() - 1);
    assertNotNull(location);
    // 48.858 degrees becomes 48858000 in millionths of a degree.
    assertEquals(48858000, location.getPoint().getLatE6());
    assertEquals("gps", LocationProvider.getInstance().getProvider());
    assertSame(location, LocationProvider.getInstance().getLocation());
  }

  @Test
  public void aFixOlderThan12MinutesIsNotRecent() throws Exception {
    long now = System.currentTimeMillis();
    // The fix is 13 minutes old, one minute past the limit named in the test. A second fix stamped
    // now makes the provider recent again.
    deliver(LocationManager.GPS_PROVIDER, 48.858, 2.2945, 12f, now - 13 * 60 * 1000L);
    assertFalse(LocationProvider.getInstance().isActiveProviderRecent());

    deliver(LocationManager.GPS_PROVIDER, 48.859, 2.2945, 12f, now);
    assertTrue(LocationProvider.getInstance().isActiveProviderRecent());
  }

  @Test
  public void fixesInChinaAreShiftedByTheServersCoefficients() throws Exception {
    long now = System.currentTimeMillis();
    // The first fix there asks the server (type 53) for the coefficients at its point.
    deliver(LocationManager.GPS_PROVIDER, 39.9, 116.4, 12f, now);
    LatLng beijing = new LatLng(39900000, 116400000);
    // Gives the main looper its full five rounds, then polls up to 300 × 10 ms while shiftPoint
    // still returns the point unchanged, which means the coefficients have not yet arrived.
    settle(() -> false);
    LocationShiftCalibration shift = LocationShiftCalibration.getInstance();
    for (int i = 0; i < 300 && shift.shiftPoint(beijing).equals(beijing); i++) {
      Thread.sleep(10);
    }

    deliver(LocationManager.GPS_PROVIDER, 39.91, 116.41, 12f, now + 1000);
    LocationProvider provider = LocationProvider.getInstance();
    // getLastLocation keeps the raw fix, so 39.91 becomes 39910000. getLocation adds the offset:
    // 39910000 + 1300 = 39911300 and 116410000 + 6100 = 116416100.
    assertEquals(39910000, provider.getLastLocation().getPoint().getLatE6());
    // stubs/data/location_shift.txt: this region's offset is (1300, 6100) millionths.
    assertEquals(39911300, provider.getLocation().getPoint().getLatE6());
    assertEquals(116416100, provider.getLocation().getPoint().getLngE6());
  }

  @Test
  public void aFixOnAnIndoorLevelKeepsItsPointAndCarriesTheLevel() throws Exception {
    Bundle extras = new Bundle();
    extras.putString("levelId", "0x47e66e2b:0x5d8a1f");
    extras.putInt("levelNumberE3", 2000);
    deliver(LocationManager.GPS_PROVIDER, 48.858, 2.2945, 12f, System.currentTimeMillis(), extras);

    GmmLocation location = LocationProvider.getInstance().getLocation();
    // The level extras come back unchanged from getIndoor, and the point keeps its 48858000,
    // 2294500 coordinates with no shift.
    assertEquals("0x47e66e2b:0x5d8a1f", location.getIndoor().getPlaceId());
    assertEquals(2000, location.getIndoor().getNumber());
    assertEquals(48858000, location.getPoint().getLatE6());
    assertEquals(2294500, location.getPoint().getLngE6());
  }
}
