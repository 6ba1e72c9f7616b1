/*
 * Asks a Router for routes and checks the answers, then measures guidance along the returned road
 * graph with NavigationStatus. The PendingState passed in puts each answer from onRoute into a
 * blocking queue, which the test thread polls for up to ten seconds. The first test also stores
 * the answer in DirectionsCache and looks it up again by the same ends. After each test the
 * router's listener is unregistered.
 */
package directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import geo.GeoPoint;
import geo.LatLng;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.TaskQueue;
import testing.MapsApp;

/** A route asked of the server stand-in comes back as steps that guidance walks through. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
  @Rule public final MapsApp app = new MapsApp();
  /**
   * poll returns null on timeout, so a route that never arrives fails the test on the following
   * getStatus call.
   */
  private final BlockingQueue<RouteRequest> answers = new ArrayBlockingQueue<>(4);
  private Router router;

  @Before
  public void start() throws Exception {
    // Only onRoute matters here; status and listener calls are ignored.
    router = new Router(new TaskQueue(), new PendingState() {
      @Override public void onRoute(RouteRequest request) {
        answers.add(request);
      }

      @Override public void onStatus(int status, boolean success) {
      }

      @Override public void addListener(NavigationListener listener) {
      }

      @Override public void removeListener(NavigationListener listener) {
      }
    });
  }

  @After
  public void stop() {
    router.unregisterListener();
  }

  /**
   * When a route is given, the location's level is set to the nearest segment found within 500 of
   * the point; NavigationStatus measures from that segment.
   */
  private static GmmLocation at(double lat, double lng, RoadGraph route) {
    Location l = new Location("gps");
    l.setLatitude(lat);
    l.setLongitude(lng);
    GmmLocationBuilder b = new GmmLocationBuilder().copyFrom(l);
    if (route != null) {
      b.setLevel(route.findNearest(GeoPoint.fromLatLng(lat, lng), 500));
    }
    return b.build();
  }

  @Test
  public void routeFromTheServerGuidesThroughItsTurnToArrival() throws Exception {
    LayerOption[] destination = {new LayerOption(new LatLng(40.0101, -74.99))};
    router.requestRoute(at(40.0001, -75.0, null), destination, 0, 1, null);
    RouteRequest answer = answers.poll(10, TimeUnit.SECONDS);
    assertEquals(RouteRequest.STATUS_FOUND, answer.getStatus());
    // Kept on file as the last route, it is found again for the same ends.
    DirectionsCache.getInstance(RuntimeEnvironment.getApplication()).recordRoute(answer);
    // The cache is released and fetched again before the lookup, so the match comes through a
    // fresh getInstance call.
    DirectionsCache.getInstance(RuntimeEnvironment.getApplication()).release();
    // The origin is rebuilt from the same coordinates as an E6 point, and the destination option
    // is reused.
    assertTrue(DirectionsCache.getInstance(RuntimeEnvironment.getApplication()).findMatchingRoute(
        new LayerOption[] {new LayerOption(at(40.0001, -75.0, null).toE6Point()), destination[0]})
        != null);
    RoadGraph route = answer.getRoutes()[0];
    // East along First Street, left onto East Avenue, arrive.
    assertEquals(3, route.getStepCount());
    assertEquals("East Avenue", route.getStep(1).getStreetName());
    assertEquals(1, route.getStep(1).getSide());
    // First Street runs from -75.0 to -74.99 along latitude 40. That is 0.01 degrees, about 852.8
    // m, so the turn starts near 853 m, with a tolerance of 1.
    assertEquals(853, route.getStep(1).getStartPoint(), 1);
    assertTrue(RouteStep.isTurnType(route.getStep(1).getType()));

    NavigationStatus start = new NavigationStatus(route, at(40.0, -74.998, route), 0);
    NavigationStatus later = new NavigationStatus(route, at(40.0, -74.992, route), 0);
    NavigationStatus turned = new NavigationStatus(route, at(40.005, -74.99, route), 0);
    assertEquals(1, start.getNextStep().getIndex());
    // The start fix is 0.008 degrees west of the turn, about 682 m away. The later fix is 0.002
    // degrees west, about 171 m.
    assertEquals(682, start.getMetersToNextStep(), 2);
    assertEquals(171, later.getMetersToNextStep(), 2);
    // Past the turn on East Avenue, the next step is the arrival, step 2.
    assertEquals(2, turned.getNextStep().getIndex());
    assertEquals(556, turned.getMetersToDestination(), 2);
  }

  @Test
  public void destinationOffTheRoadNetworkHasNoRoute() throws Exception {
    // The destination is a degree north, away from any road, so the answer must be STATUS_NO_ROUTE
    // with an empty routes array.
    router.requestRoute(at(40.0, -75.0, null),
        new LayerOption[] {new LayerOption(new LatLng(41.0, -75.0))}, 0, 1, null);
    RouteRequest answer = answers.poll(10, TimeUnit.SECONDS);
    assertEquals(RouteRequest.STATUS_NO_ROUTE, answer.getStatus());
    assertEquals(0, answer.getRoutes().length);
  }
}
