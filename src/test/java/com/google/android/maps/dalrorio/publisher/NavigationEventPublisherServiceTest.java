/*
 * Runs the navigation event publisher end to end under Robolectric. A client Messenger records
 * every message the service sends. authorize binds the service and exchanges a permission check
 * for the publisher's Messenger. The second test then registers the client and feeds two positions
 * through the service's listener. After each step that posts to the main looper, the test idles
 * that looper so the replies are in received before any check reads them.
 */
package com.google.android.maps.dalrorio.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import directions.NavigationStatus;
import directions.RoadGraph;
import directions.RouteStep;
import directions.RouteStepData;
import geo.GeoPoint;
import geo.PointList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app binds the publisher, is authorized, registers and hears navigation progress. */
@RunWith(RobolectricTestRunner.class)
public class NavigationEventPublisherServiceTest {
  /**
   * Holds copies in arrival order; authorize removes the permission reply from the front, so the
   * later size and index checks see only navigation updates.
   */
  private final List<Message> received = new ArrayList<>();
  private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      // The looper recycles msg once handleMessage returns, so a copy is stored instead of the
      // original.
      received.add(Message.obtain(msg));
    }
  });

  private Messenger authorize(NavigationEventPublisherService service) {
    AccessorAuthorizer authorizer = (AccessorAuthorizer) service.onBind(
        new Intent("com.google.android.apps.maps.NAVIGATION_EVENT_PUBLISHER"))
        .queryLocalInterface("com.google.android.maps.dalrorio.publisher.IAccessorAuthorizer");
    Message check = Message.obtain(null, NavigationEventPublisherService.CHECK_PERMISSION);
    // The service answers this check through replyTo, putting its own Messenger in the reply's
    // replyTo, or null if the caller is refused.
    check.replyTo = client;
    authorizer.authorize(check);
    shadowOf(Looper.getMainLooper()).idle();
    // Throws if no reply arrived, so even a refused client must get a reply, with a null replyTo.
    return received.remove(0).replyTo;
  }

  @Test
  public void clientWithoutThePermissionsIsRefused() {
    NavigationEventPublisherService service =
        Robolectric.buildService(NavigationEventPublisherService.class).create().get();
    // No permissions were granted to the application, so the reply carries no Messenger.
    assertEquals(null, authorize(service));
  }

  @Test
  public void registeredClientHearsTheDistanceToTheNextStepShrink() throws Exception {
    // Both permissions are granted before the service is built, so the check in authorize passes.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        "android.permission.ACCESS_FINE_LOCATION", "com.google.android.apps.maps.NAVIGATION_DATA");
    NavigationEventPublisherService service =
        Robolectric.buildService(NavigationEventPublisherService.class).create().get();
    Messenger publisher = authorize(service);
    Message register = Message.obtain(null, NavigationEventPublisherService.REGISTER_CLIENT);
    register.replyTo = client;
    publisher.send(register);
    // Idling here completes the registration before any position is published.
    shadowOf(Looper.getMainLooper()).idle();

    // A road east along latitude 40, about 427 m per segment; steps at points 1 and 2.
    GeoPoint[] points = {GeoPoint.fromLatLng(40.0, -75.0), GeoPoint.fromLatLng(40.0, -74.995),
        GeoPoint.fromLatLng(40.0, -74.99)};
    RoadGraph route = new RoadGraph(new PointList(points),
        new RouteStep[] {step(points[1], 1, 0), step(points[2], 2, 1)}, 60);
    // -74.999 is 0.004 of the 0.005 degrees to point 1, so 0.8 × 427 ≈ 342 m to step 0.
    service.getListener().onPositionChanged(new NavigationStatus(route, snapped(route, -74.999), 0));
    // -74.993 is past point 1; the remaining 0.003 degrees to the end give 0.6 × 427 ≈ 256 m to
    // the destination.
    service.getListener().onPositionChanged(new NavigationStatus(route, snapped(route, -74.993), 0));
    shadowOf(Looper.getMainLooper()).idle();

    // There is one update per position, because the permission reply was already removed.
    assertEquals(2, received.size());
    assertEquals(NavigationEventPublisherService.NAVIGATION_UPDATE, received.get(0).what);
    int first = received.get(0).getData().getInt(NavigationEventPublisherService.METERS_TO_NEXT_STEP);
    assertEquals(342, first, 3);
    assertEquals(0, received.get(0).getData().getInt(NavigationEventPublisherService.NEXT_STEP_INDEX));
    // Past the first step: the next one is the last, 256 m ahead.
    assertEquals(1, received.get(1).getData().getInt(NavigationEventPublisherService.NEXT_STEP_INDEX));
    assertEquals(256, received.get(1).getData().getInt(NavigationEventPublisherService.METERS_TO_DEST), 3);
    assertTrue(received.get(1).getData().getBoolean(NavigationEventPublisherService.IS_ON_ROUTE));
  }

  private static RouteStep step(GeoPoint at, int point, int index) {
    RouteStepData data = new RouteStepData(at, 3, 1, -1, point, 0, 0, 90, 90, "Step " + index,
        null, null, null, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
    return RouteStep.fromBuilder(data, index, 427, 0);
  }

  /** A fix on the road, matched to its segment as the snapping filter does. */
  private static GmmLocation snapped(RoadGraph route, double lng) {
    Location l = new Location("gps");
    l.setLatitude(40.0);
    l.setLongitude(lng);
    return new GmmLocationBuilder().copyFrom(l)
        .setLevel(route.findNearest(GeoPoint.fromLatLng(40.0, lng), 100)).build();
  }
}
