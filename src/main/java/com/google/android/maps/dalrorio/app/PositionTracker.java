package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.googlenav.common.Clock;

import app.location.GmmLocation;
import geo.AngleMath;
import geo.GeoPoint;
import geo.PointList;
import geo.ScreenInfo;
import directions.RoadSegment;
import R.ParameterManager;

/**
 * Moves the <code>MapCamera</code> to follow the current location,
 * snapping it to the route when possible and extrapolating along
 * the route between location updates.
 */
public class PositionTracker {

  private final MapCamera camera;
  private final Clock clock;
  private final ScreenInfo screen;
  private long nextTime;
  private long lastTime;

  /**
   * Maximum number of milliseconds we are willing to extrapolate.
   */
  private static volatile int maxDelayMillis = 2000;

  /**
   * Current leg of route we're heading down.
   */
  private PointList route;

  /**
   * Starting index of the current segment.
   */
  private int segmentIndex;

  /**
   * Fraction through current segment.
   * Value > 1 indicates that the segment has been overflowed.
   */
  private float segmentFraction;

  /**
   * Bearing we're traveling.
   */
  private float bearing;

  /**
   * Speed we're traveling projected on to the current segment, per millisecond.
   */
  private double speed;

  /**
   * The most recent location we've been given.
   */
  private GmmLocation lastLocation;

  /**
   * Creates a new <code>PositionTracker</code> acting on the
   * given <code>Camera</code>.
   *
   * @param camera View to be modified by the tracker
   */
  public PositionTracker(MapCamera camera, Clock clock) {
    this.screen = new ScreenInfo();
    this.camera = camera;
    this.clock = clock;
  }

  /**
   * Configures the maximum number of milliseconds we will
   * extrapolate before waiting for more information.  The
   * default value is 2000.  Set to -1 to disable.
   *
   * @param maxDelayMillis number of milliseconds to extrapolate
   */
  public static void setMaxDelay(int maxDelayMillis) {
    PositionTracker.maxDelayMillis = maxDelayMillis;
  }

  /**
   * Sets whether the screen info should be smoothed.
   *
   * @param smoothing <code>true</code> if smoothing is desired, <code>false</code> otherwise
   */
  public void setSmoothing(boolean smoothing) {
    screen.setSmoothing(smoothing);
  }

  /**
   * Advances the tracking of the current location, presuming animation
   * is occurring.
   *
   * @return 1 if animating again before the next location is received, 0 otherwise
   */
  public synchronized int advance() {
    long now = clock.now();
    int delayMillis = 0;

    if (isActive() && now <= nextTime) {
      delayMillis = (int) (now - lastTime);
      lastTime = now;
      return advanceBy(delayMillis);
    } else {
      lastTime = now;
      return 0;
    }
  }


  /**
   * Advances the tracking of the current location using the
   * specified amount of time.
   *
   * @param delayMillis length of time in milliseconds to advance
   * @return 1 if active, 0 if not
   */
  int advanceBy(int delayMillis) {
    // Negative delays and gaps longer than maxDelayMillis are not extrapolated, and the camera is
    // left unmoved.
    if (delayMillis < 0 || delayMillis > maxDelayMillis) {
      return 0;
    }

    // Advance the position along the route.
    GeoPoint start = route.getPoint(segmentIndex);
    GeoPoint end = route.getPoint(segmentIndex + 1);
    // Example: speed 0.5 per ms over 40 ms on a segment 100 long adds 0.2 to the fraction.
    segmentFraction += speed * delayMillis / start.distanceTo(end);
    while (segmentFraction > 1.0f) {
      // On the last segment the camera snaps to the route end. Route is then cleared, which makes
      // the tracker inactive.
      if (segmentIndex == route.size() - 2) {
        // We've reached the end of the route.
        screen.setCenter(end);
        screen.setBearing(AngleMath.bearing(start, end));
        camera.apply(screen);
        route = null;
        return 0;
      }

      GeoPoint next = route.getPoint(segmentIndex + 2);
      float nextBearing = AngleMath.bearing(end, next);
      // Converts the bearing difference from degrees to radians.
      double angleX = (bearing - nextBearing) * 0.017453292519943295;
      double cosX = Math.cos(angleX);
      segmentFraction -= 1.0f;
      // The overflow is rescaled to the next segment's length and reduced by the turn. For
      // example, 0.1 of a 100-long segment onto a 50-long one at 60 degrees gives 0.1 * 2 * 0.5 =
      // 0.1. A turn over 90 degrees makes cosX negative, which makes speed negative and the
      // tracker inactive.
      segmentFraction *= start.distanceTo(end) / end.distanceTo(next) * cosX;
      speed *= cosX;
      // Bearing follows the route only above the same 0.01 speed threshold that isActive uses.
      if (speed >= 0.01) {
        bearing = nextBearing;
      }
      segmentIndex++;
      start = end;
      end = next;
    }

    // Sets the interpolated center and interpolated bearing.
    screen.setCenter(start.interpolate(end, segmentFraction));
    screen.setBearing(bearing);
    camera.apply(screen);
    return isActive() ? 1 : 0;
  }

  /**
   * Updates the tracker to use the information contained in the given
   * <code>Location</code>.
   *
   * @param location most recent information about current location
   */
  public synchronized void onLocation(GmmLocation location) {
    // Zero on the first fix.
    int delayMillis = 0;
    if (lastLocation != null) {
      delayMillis = (int) (location.getElapsedRealtime() - lastLocation.getElapsedRealtime());
    }
    // Extrapolation may run for one update period past this fix, capped at maxDelayMillis. For
    // example, fixes 1000 ms apart with the default cap allow 1000 ms.
    nextTime = location.getElapsedRealtime() + Math.min(maxDelayMillis, delayMillis);
    updateFromLocation(location, delayMillis);
    lastLocation = location;
  }


  /**
   * Internal routine to update state given a location and an
   * updatePeriodMillis.
   *
   * @param location new Location to use
   * @param delayMillis period of location updates from last two fixes
   */
  void updateFromLocation(GmmLocation location, int delayMillis) {
    camera.setRoadType(location.getRoadType());

    // Compute the conversion from degrees longitude to meters for our current latitude.
    double metersPerDegree = GeoPoint.latScale(location.getLatitude());

    // Is the location close enough to a segment to be worth snapping to? (The snapping slack in
    // meters, the parameter PolylineSnapFilter searches with.)
    double snapDistance = ParameterManager.getParameters().getLayerType();

    RoadSegment rs = (RoadSegment) location.getLevel();
    GeoPoint bogusLocation = null;
    PointList newRoute = null;
    int newSegIndex = 0;
    // The supplied segment is used only when its distance, converted by metersPerDegree, is under
    // snapDistance.
    if (location.hasOnRteCon() && rs != null && rs.getDistance() / metersPerDegree < snapDistance) {
      // A segment was supplied and is close enough. Use the supplied segment.
      newRoute = rs.getRouteData().getPath();
      newSegIndex = rs.getIndex();
      bogusLocation = rs.getPoint();
    } else if (location.isOnRoad()) {
      // We have a route, attempt to snap onto it.
      newRoute = location.getRoute().getPoints();
      bogusLocation = location.getRouteInfo();
      newSegIndex = findSegment(newRoute, bogusLocation);
      float routeAngle = newRoute.getAngle(newSegIndex);

      float friendBearing = location.getBearing();
      float deltaBearing = friendBearing - routeAngle;
      // Both sides are wrapped. For example, route 350 and bearing 10 give -340, which
      // becomes 20.
      if (deltaBearing <= -180.0f) {
        deltaBearing += 360.0f;
      } else if (deltaBearing > 180.0f) {
        deltaBearing -= 360.0f;
      }
      if (Math.abs(deltaBearing) > 90.0f) {
        // We are heading against the flow.
        newRoute = newRoute.reverse();
        // Reversing maps segment i to size - 2 - i. With 5 points, segment 0 becomes 3.
        newSegIndex = newRoute.size() - (2 + newSegIndex);
      }
    }

    // With no route found or an unusable road type, tracking is dropped and the camera goes to the
    // raw fix.
    if (newRoute == null || !isUsable(location)) {
      // Teleport.
      route = null;
      bearing = location.getBearing();
      screen.setCenter(GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude()));
    } else {
      GeoPoint newSegStart = newRoute.getPoint(newSegIndex);
      GeoPoint newSegEnd = newRoute.getPoint(newSegIndex + 1);
      float newBearing = AngleMath.bearing(newSegStart, newSegEnd);
      double newSpeed;
      if (location.hasSpeed()) {
        // Find how much of the location's speed is in the
        // direction of the route we're on.
        double locationSpeed = location.getSpeed();
        double angleDiff = (newBearing - location.getBearing()) * 0.017453292519943295;
        // The speed is scaled by metersPerDegree and divided by 1000 to match the per-millisecond
        // speed field. Cos of the angle keeps only the part along the segment.
        newSpeed = locationSpeed * metersPerDegree / 1000.0 * Math.cos(angleDiff);
      } else {
        newSpeed = 0.0;
      }

      // Is this a new route we haven't seen before?
      boolean translate;
      // This is an identity check: only the same PointList object counts as the same route.
      if (newRoute == route) {
        // We're traveling on the same route we were traveling
        // on before, so check whether, when traveling at the previous speed, we
        // would have arrived at the new route when we actually did.
        float clampedFraction =
            GeoPoint.projectFraction(newSegStart, newSegEnd, bogusLocation);
        float sloppyFraction =
            computeOffset(newRoute, segmentIndex, segmentFraction, newSegIndex,
                clampedFraction);
        // The camera translates when the prediction is off by at least the accuracy in route
        // units. A NaN offset also translates, because the comparison is negated.
        translate = !(Math.abs(sloppyFraction) < metersPerDegree * location.getAccuracy());
        if (!translate) {
          // They predicted our location pretty accurately. Update the
          // current speed and bearing, but don't
          // do a jarring translation. Instead, take the newer
          // speed/bearing, but leaving the segment fraction
          // untouched.
          double cosX = Math.cos((newRoute.getAngle(segmentIndex) - newBearing)
              * 0.017453292519943295);
          newSpeed *= cosX;
          if (delayMillis > 0) {
            // Spreads the prediction error over the update period so extrapolation catches up. For
            // example, 50 off over 1000 ms adds 0.05 per ms. A delay of 0 is skipped to avoid
            // dividing by zero.
            newSpeed += sloppyFraction / delayMillis;
          }
          speed = newSpeed;
          if (speed >= 0.01) {
            bearing = newBearing;
          }
        }
      } else {
        translate = true;
      }

      // If this was the first time, we were on a different route,
      // or the projected position was too far off, just reset ourselves
      // to be where the Location indicates.
      if (translate) {
        segmentFraction = GeoPoint.projectFraction(newSegStart, newSegEnd, bogusLocation);
        speed = newSpeed;
        route = newRoute;
        segmentIndex = newSegIndex;
        // When nearly stopped, the fix's own bearing is kept instead of the segment's.
        if (speed < 0.01) {
          bearing = location.getBearing();
        } else {
          bearing = newBearing;
        }
        // lastTime is reset so the next advance() measures from now. leadTime covers the fix's
        // age; advanceBy ignores it when it is negative or over maxDelayMillis.
        lastTime = clock.now();

        // Advance ahead to where we should be now.
        if (isActive()) {
          int leadTimeMillis = (int)(lastTime - location.getElapsedRealtime());
          advanceBy(leadTimeMillis);
        } else {
          screen.setCenter(bogusLocation);
        }
      }
    }
    // Bearing and accuracy are applied on every path, including the teleport branch, which has no
    // other camera.apply.
    screen.setBearing(bearing);
    screen.setAccuracy((int) location.getAccuracy());
    camera.apply(screen);
  }

  private static boolean isUsable(GmmLocation location) {
    return location.getRoadType() != 2;
  }

  /**
   * Finds the index of the route segment which is closest to the given
   * Point.
   *
   * @param route a sequence of <code>(x,y)</code> points in tile-space
   * @param point a position in <code>(x,y)</code> tile-space
   * @return index of segment within <code>route</code> nearest <code>point</code>
   */
  private int findSegment(PointList route, GeoPoint point) {
    int n = route.size() - 1;
    float bestDistance = Float.MAX_VALUE;
    int bestIndex = -1;
    GeoPoint start = new GeoPoint();
    GeoPoint end = new GeoPoint();
    GeoPoint projected = new GeoPoint();
    for (int i = 0; i < n; i++) {
      route.getPoint(i, start);
      route.getPoint(i + 1, end);
      float projectedDistance = GeoPoint.projectDistance(start, end, point, projected);
      if (projectedDistance < bestDistance) {
        bestDistance = projectedDistance;
        bestIndex = i;
      }
    }
    return bestIndex;
  }

  /**
   * Reports whether the tracker is actively traveling a route.
   *
   * @return <code>true</code> if we are actively snapping the position of the view
   * along a route, <code>false</code> otherwise
   */
  public boolean isActive() {
    // The same 0.01 threshold decides bearing updates elsewhere.
    return route != null && speed >= 0.01;
  }

  /**
   * Computes how far along the line defined by the given <code>path</code> the
   * given location, specified as a (segmentIndex, segmentFraction) pair in
   * route-space, is from a (segmentIndex2, segmentFraction2) location.
   *
   * @param path path to treat as the line
   * @param segmentIndex index of segment on first location
   * @param segmentFraction fraction down segment on first location
   * @param segmentIndex2 index of segment on second location
   * @param segmentFraction2 fraction down segment on second location
   * @return distance along <code>path</code> between the two locations
   */
  float computeOffset(PointList path, int segmentIndex, float segmentFraction,
      int segmentIndex2, float segmentFraction2) {
    float offset;
    if (segmentIndex == segmentIndex2) {
      // The two points are on the same segment.
      offset = path.getPoint(segmentIndex).distanceTo(path.getPoint(segmentIndex + 1))
      * (segmentFraction2 - segmentFraction);
    } else {
      // Swap the inputs so that the first segment/fraction pair precedes
      // the second in path-space.
      boolean reversed;
      if (segmentIndex > segmentIndex2) {
        int temp;
        reversed = true;
        float swap = segmentFraction2;
        segmentFraction2 = segmentFraction;
        segmentFraction = swap;
        temp = segmentIndex2;
        segmentIndex2 = segmentIndex;
        segmentIndex = temp;
      } else {
        reversed = false;
      }

      // Compute the portion of the first segment that follows
      // the given point.
      GeoPoint start = path.getPoint(segmentIndex);
      GeoPoint end = path.getPoint(segmentIndex + 1);
      offset = start.distanceTo(end) * (1.0f - segmentFraction);

      // Add the lengths of each whole segment between the points' ones.
      for (int i = segmentIndex + 1; i < segmentIndex2; i++) {
        GeoPoint next = path.getPoint(i + 1);
        offset += end.distanceTo(next);
        end = next;
      }

      // Add the portion of the second segment up to the given point.
      offset += end.distanceTo(path.getPoint(segmentIndex2 + 1)) * segmentFraction2;

      // Finally, if we've swapped the inputs, let's
      // remember to swap the sign of the return value.
      if (reversed) {
        offset = -offset;
      }
    }
    return offset;
  }

  /**
   * Returns the camera's current screen info.
   *
   * @return screen info of the camera
   */
  public ScreenInfo getScreen() {
    return camera.getScreenInfo();
  }

  /** The camera's current screen info (the tracked position), as the camera updates name it. */
  public ScreenInfo getNavState() {
    return getScreen();
  }

}
