package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import camera.CameraPosition;
import geo.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driving camera's zoom tier: close when the next turn fits, far when fast and it is far off. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveZoomPolicyTest {
  private final AdaptiveZoomPolicy policy = new AdaptiveZoomPolicy(new ZoomTilt(16.75f, 65),
      new ZoomTilt(17.75f, 55), new ZoomTilt(15.5f, 65), new ZoomTilt(19, 75), null);
  private final GeoPoint here = GeoPoint.fromLatLng(40.0, -75.0);
  private final CameraPosition cam = new CameraPosition(here, 16.75f, 65, 0, 1);

  private int tier(float speed, GeoPoint nextTurn) {
    return policy.chooseMode(cam, here, speed, nextTurn, 480, 800, 1);
  }

  @Test
  public void tierFollowsSpeedAndTheNextTurn() {
    // A turn 100 m ahead fits the close view.
    assertEquals(3, tier(25, GeoPoint.fromLatLng(40.0009, -75.0)));
    // Fast with the turn 5 km off: far; slow: cruise.
    assertEquals(1, tier(25, GeoPoint.fromLatLng(40.045, -75.0)));
    assertEquals(2, tier(10, GeoPoint.fromLatLng(40.045, -75.0)));
    // An implausible speed keeps the tier (cruise, after close).
    assertEquals(2, tier(150, null));
  }
}
