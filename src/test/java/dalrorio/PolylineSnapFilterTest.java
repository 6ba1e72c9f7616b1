package dalrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import app.location.GmmLocation;
import directions.RoadGraph;
import geo.GeoPoint;
import geo.PointList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Snapping a fix to the route: within the search radius it takes the road's bearing. */
@RunWith(RobolectricTestRunner.class)
public class PolylineSnapFilterTest {
  private GmmLocation out;

  private final FilterListener sink = new FilterListener() {
    @Override public void onLocationChanged(Location location) {
      out = (GmmLocation) location;
    }

    @Override public void onFix(FilteredFix fix) {
    }
  };

  /** A road running east along latitude 40 from longitude -75 to -74.99 (about 850 m). */
  private static RoadGraph eastboundRoad() {
    return new RoadGraph(new PointList(new GeoPoint[] {
        GeoPoint.fromLatLng(40.0, -75.0), GeoPoint.fromLatLng(40.0, -74.995),
        GeoPoint.fromLatLng(40.0, -74.99)}));
  }

  private static Location fix(double lat, double lng, float accuracy, float bearing) {
    Location l = new Location("gps");
    l.setLatitude(lat);
    l.setLongitude(lng);
    l.setAccuracy(accuracy);
    l.setBearing(bearing);
    return l;
  }

  @Test
  public void fixNearTheRoadTakesTheSegmentBearingAndPlace() {
    PolylineSnapFilter filter = new PolylineSnapFilter(sink);
    RoadGraph road = eastboundRoad();
    filter.setRoadGraph(road);
    // About 11 m north of the second segment with 20 m accuracy: inside the radius.
    filter.onLocationChanged(fix(40.0001, -74.993, 20, 200));

    assertEquals(1.0, out.getOnRteCon(), 0);
    assertEquals(90, out.getBearing(), 0.5);
    assertSame(road, ((directions.RoadSegment) out.getLevel()).getGraph());
    assertEquals(1, ((directions.RoadSegment) out.getLevel()).getIndex());
    assertEquals(2, out.getRoadType());
  }

  @Test
  public void fixBeyondTheRadiusKeepsItsBearingAndIsOffRoute() {
    PolylineSnapFilter filter = new PolylineSnapFilter(sink);
    filter.setRoadGraph(eastboundRoad());
    // About 110 m north with 20 m accuracy.
    filter.onLocationChanged(fix(40.001, -74.993, 20, 200));

    assertEquals(0.0, out.getOnRteCon(), 0);
    assertEquals(200, out.getBearing(), 0);
    assertNull(out.getLevel());
  }
}
