package app.location;

import directions.Level;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.common.base.Objects;

import java.text.DateFormat;
import java.util.Date;

import geo.GeoPoint;
import geo.LocationContext;
import geo.RoadSegment;

import geo.LatLng;

/**
 * Immutable extension of the Android Location class.
 * <p>
 * GmmLocation adds the following elements to the Location object:
 * <ul>
 * <li><b>Lat-lng point:</b> an E6 integer point, see {@link #getPoint()}.</li>
 * <li><b>Elapsed time:</b> the elapsed realtime in milliseconds, see
 * {@link #getElapsedRealtime()}.</li>
 * <li>Indoor location context</li>
 * <li>Route snapping info</li>
 * <li>GPS fix info</li>
 * </ul>
 * <p>
 * Instances are created with {@link GmmLocationBuilder#build()}. All setters inherited from
 * {@link Location} throw {@link UnsupportedOperationException}.
 */
public final class GmmLocation extends Location {
  /**
   * GPS fix information, or {@code null}.
   */
  GpsFixInfo gpsInfo;
  /**
   * Route snapping information, or {@code null}.
   */
  RouteSnappingInfo routeSnapping;

  /**
   * Creates a location from the values of the given builder.
   */
  GmmLocation(final GmmLocationBuilder builder) {
    // All values reach the superclass through super calls, because this class overrides every
    // setter to throw; calling the overridden setters here would fail construction.
    super(builder.provider);

    // Copy fields from the builder into the super class
    if (builder.hasAccuracy) {
      super.setAccuracy(builder.accuracy);
    }

    if (builder.hasAltitude) {
      super.setAltitude(builder.altitude);
    }

    if (builder.hasBearing) {
      super.setBearing(builder.bearing);
    }
    // Latitude and longitude are always set, unlike the optional fields. build() requires a point,
    // and the builder setters that set the point also set these coordinates.
    super.setLatitude(builder.latitude);
    super.setLongitude(builder.longitude);

    if (builder.hasSpeed) {
      super.setSpeed(builder.speed);
    }
    if (builder.hasTime) {
      super.setTime(builder.time);
    }
    // Location has no flag for time, so timeSet records it; with hasTime false the superclass time
    // is never set here.
    timeSet = builder.hasTime;
    // A builder without an elapsed realtime gets the clock reading at construction, so two
    // otherwise identical builds made at different moments are not equal.
    elapsedRealtime =
        builder.hasElapsedRealtime ? builder.elapsedRealtime : SystemClock.elapsedRealtime();

    super.setExtras(builder.extras);

    // Assign immutable fields
    this.point = builder.point;
    this.indoor = builder.indoor;
    // The builder's instances are shared rather than copied; route snapping or gps setters called
    // on the same builder after build() write into this location.
    this.routeSnapping = builder.routeSnapping;
    this.gpsInfo = builder.gpsInfo;
  }

  /**
   * Returns location accuracy, or {@code 99999} if the location is {@code null} or does not have
   * accuracy.
   * <p>
   * See {@link Location#getAccuracy()}.
   */
  public static int getAccuracyOr(final Location loc) {
    // The cast truncates, so an accuracy of 4.9 m yields 4.
    return loc == null || !loc.hasAccuracy() ? 99999 : (int) loc.getAccuracy();
  }

  /**
   * Returns bearing or {@code -1} if the location does not have bearing.
   * <p>
   * See {@link Location#getBearing()}.
   */
  public static int getBearingOr(final Location loc) {
    // -1 lies outside the 0 to 360 degree range of Location bearings, so it marks a missing one;
    // 359.9 yields 359.
    return loc == null || !loc.hasBearing() ? -1 : (int) loc.getBearing();
  }

  /**
   * Returns the point of the given location, or {@code null} if the location is {@code null}.
   */
  public static LatLng getPointOf(final GmmLocation loc) {
    return loc == null ? null : loc.getPoint();
  }

  /**
   * Returns speed or {@code -1} if the location does not have speed.
   * <p>
   * See {@link Location#getSpeed()}.
   */
  public static int getSpeedOr(final Location loc) {
    // Truncates toward zero: 0.9 m/s yields 0, while a missing speed or null yields -1. Callers
    // comparing with 1 treat both as too slow.
    return loc == null || !loc.hasSpeed() ? -1 : (int) loc.getSpeed();
  }

  /**
   * Returns the {@link LocationContext} of the location if it is a {@code GmmLocation}, otherwise
   * {@code null}.
   */
  public static LocationContext getIndoorOf(final Location loc) {
    // instanceof is already false for null, so the null test does not change the result.
    return loc != null && loc instanceof GmmLocation ? ((GmmLocation) loc).getIndoor() : null;
  }

  /**
   * Lat-lng location to avoid inaccuracies of a location's double lat-lng.
   */
  private LatLng point;

  /**
   * The indoor location context, or {@code null}.
   */
  private LocationContext indoor;

  /**
   * Records whether time has been set.
   */
  private boolean timeSet;

  /**
   * Elapsed realtime in milliseconds, taken from the builder or from
   * {@link SystemClock#elapsedRealtime()} at construction.
   */
  long elapsedRealtime;

  /**
   * Fractions are dropped before hashing, so accuracies of 4.2 m and 4.9 m hash alike. Equal
   * locations still hash equally, because equals compares the exact values. elapsedRealtime is
   * compared in equals but not hashed.
   */
  @Override
  public int hashCode() {
    return (((((Objects.hashCode(point, indoor, getProvider(), getExtras(), routeSnapping, gpsInfo)
        + 31) * 31
        + (int) getAccuracy()) * 31
        + (int) getTime()) * 31
        + (int) getBearing()) * 31
        + (int) getAltitude()) * 31
        + (int) getSpeed();
  }

  @Override
  public boolean equals(final Object object) {
    boolean ret = false;

    // Each optional value must be present on both sides with the same value, or absent on both.
    // Absent values are not compared at all.
    if (!(object instanceof GmmLocation)) {
      return false;
    }
    GmmLocation rhs = (GmmLocation) object;

    ret = Objects.equal(rhs.getProvider(), getProvider())
        && Objects.equal(rhs.getExtras(), getExtras());

    ret = ret && equalsOptionalLong(rhs.isTimeSet(), rhs.getTime(), isTimeSet(), getTime());

    ret = ret && equalsOptionalDouble(rhs.hasAltitude(), rhs.getAltitude(), hasAltitude(),
        getAltitude());

    ret = ret && equalsOptionalDouble(rhs.hasSpeed(), rhs.getSpeed(), hasSpeed(), getSpeed());

    ret = ret && equalsOptionalDouble(rhs.hasBearing(), rhs.getBearing(), hasBearing(), getBearing());

    ret = ret && equalsOptionalDouble(rhs.hasAccuracy(), rhs.getAccuracy(), hasAccuracy(),
        getAccuracy());

    // Coordinates count as always present and are compared exactly as doubles, in addition to the
    // E6 point.
    ret = ret && equalsOptionalDouble(true, rhs.getLatitude(), true, getLatitude());
    ret = ret && equalsOptionalDouble(true, rhs.getLongitude(), true, getLongitude());
    ret = ret && Objects.equal(rhs.getPoint(), getPoint());

    ret = ret && rhs.getElapsedRealtime() == getElapsedRealtime();

    ret = ret && Objects.equal(rhs.routeSnapping, routeSnapping);

    ret = ret && Objects.equal(rhs.gpsInfo, gpsInfo);

    ret = ret && Objects.equal(rhs.getIndoor(), getIndoor());

    return ret;
  }

  public long getElapsedRealtime() {
    return elapsedRealtime;
  }

  public LatLng getPoint() {
    return point;
  }

  /** Whether this fix has a position. */
  public boolean isValid() {
    return point != null;
  }

  /**
   * Returns the {@link LocationContext} of this location, or {@code null}.
   */
  public LocationContext getIndoor() {
    return indoor;
  }

  /**
   * {@code true} if {@link #getIndoor()} will return non-{@code null}.
   */
  public boolean hasIndoor() {
    return indoor != null;
  }

  /**
   * @see #timeSet
   */
  public boolean isTimeSet() {
    return timeSet;
  }

  //
  // Route snapping information
  //

  /**
   * {@code true} if the location has route snapping information.
   */
  public boolean hasRouteSnapping() {
    return routeSnapping != null;
  }

  /**
   * @return {@code false} if gps fix information is not available for this location
   */
  public boolean isGpsFix() {
    return gpsInfo != null && gpsInfo.gpsFix;
  }

  /**
   * @return {@code false} if gps accuracy is not available for this location
   */
  public boolean isGpsAccurate() {
    // gpsAccurate is ignored without a fix, matching GpsFixInfo.equals.
    return gpsInfo != null && gpsInfo.gpsFix && gpsInfo.gpsAccurate;
  }

  /**
   * Returns {@code true} if this location has route snapping and is on a road
   */
  public boolean isOnRoad() {
    return routeSnapping != null && routeSnapping.onRoad;
  }

  /**
   * Returns the road type, or {@code 0} if there is no route snapping information.
   */
  public int getRoadType() {
    // 0 is also the RouteSnappingInfo default, so an unset road type looks the same as no snapping
    // at all.
    return routeSnapping != null ? routeSnapping.roadType : 0;
  }

  /**
   * Returns {@code true} if this location has route snapping and is projected.
   */
  public boolean isProjected() {
    return routeSnapping != null && routeSnapping.projected;
  }

  /**
   * Returns the road segment of the route snapping information, or {@code null} if there is none.
   */
  public RoadSegment getRoute() {
    return routeSnapping != null ? routeSnapping.route : null;
  }

  /**
   * Returns the route point of the route snapping information, or {@code null} if there is none.
   */
  public GeoPoint getRouteInfo() {
    return routeSnapping != null ? routeSnapping.routeInfo : null;
  }

  /**
   * Returns the {@link Level} of this location
   */
  public Level getLevel() {
    return routeSnapping != null ? routeSnapping.level : null;
  }

  /**
   * {@code true} if an on-route-confidence is available
   */
  public boolean hasOnRteCon() {
    // The default confidence of -1 counts as unavailable; zero counts as available.
    return routeSnapping != null && routeSnapping.onRteCon >= 0.0;
  }

  /**
   * Returns the on route confidence, or {@code -1} if there is no route snapping information.
   */
  public double getOnRteCon() {
    return routeSnapping != null ? routeSnapping.onRteCon : -1;
  }

  /**
   * Two absent values are equal whatever numbers are stored; a present value never equals an
   * absent one.
   */
  private boolean equalsOptionalLong(final boolean hasLong1, final long long1, final boolean hasLong2,
      final long long2) {
    boolean result = true;
    if (hasLong1) {
      if (hasLong2) {
        result = long1 == long2;
      } else {
        // LHS has a value, RHS doesn't.
        result = false;
      }
    } else if (hasLong2) {
      // LHS doesn't have a value, RHS does.
      result = false;
    } else {
      // Neither LHS nor RHS have long which indicates they are equal.
    }

    return result;
  }

  /**
   * Float values are widened to double and compared with ==, so NaN never equals itself.
   */
  private boolean equalsOptionalDouble(final boolean hasDouble1, final double double1,
      final boolean hasDouble2, final double double2) {
    boolean result = true;
    if (hasDouble1) {
      if (hasDouble2) {
        result = double1 == double2;
      } else {
        // LHS has double, RHS doesn't.
        result = false;
      }
    } else if (hasDouble2) {
      // LHS doesn't have double, RHS does.
      result = false;
    } else {
      // Neither LHS nor RHS have double which indicates they are equal.
    }

    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // A time-only format drops the date, so locations on different days can print the same time.
    final DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    sb.append("GmmLocation[")
        .append("source = ").append(getProvider())
        .append(", point = ").append(point)
        .append(", accuracy = ").append(hasAccuracy() ? getAccuracy() + " m" : "n/a")
        .append(", speed = ").append(hasSpeed() ? getSpeed() + " m/s" : "n/a")
        .append(", bearing = ").append(hasBearing() ? getBearing() + " degrees" : "n/a")
        .append(", time = ").append(dfTime.format(new Date(getTime())))
        .append(", relativetime = ").append(dfTime.format(new Date(getElapsedRealtime())))
        .append(", level = ").append(indoor != null ? indoor : "n/a");

    // Add route snapping information if available.
    if (routeSnapping != null) {
      sb.append(", RouteSnappingInfo[")
          .append(", onRoad = ").append(routeSnapping.onRoad)
          .append(", onRteCon = ").append(routeSnapping.onRteCon)
          .append(", isProjected = ").append(routeSnapping.projected)
          .append("]");
    }
    if (gpsInfo != null) {
      sb.append(", RouteSnappingInfo[")
          .append(", isGps = ").append(gpsInfo.gpsFix)
          .append(", isGpsAccurate = ").append(gpsInfo.gpsAccurate)
          .append(", numSatInFix = ").append(gpsInfo.numSatInFix)
          .append("]");
    }

    sb.append("]");

    return sb.toString();
  }

  //
  // Setters
  // Instances are immutable, so all setters throw.
  //

  @Override
  public void setAccuracy(final float accuracy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setAltitude(final double altitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setBearing(final float bearing) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setExtras(final Bundle extras) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLatitude(final double latitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLongitude(final double longitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setProvider(final String provider) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setSpeed(final float speed) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setTime(final long time) {
    throw new UnsupportedOperationException();
  }

  /**
   * Converts this {@code Location} to an {@code E6Point}.
   */
  public LatLng toE6Point() {
    // Math.round rounds to the nearest integer for both signs, so -1.2345678 gives -1234568. The
    // result can differ from a point made by
    // setLatLng, which truncates: 1.2345678 gives 1234568 here and 1234567 there.
    return new LatLng((int) Math.round(getLatitude() * 1.0E6),
        (int) Math.round(getLongitude() * 1.0E6));
  }

  /**
   * Converts this {@code Location} to a {@code LatLng}.
   */
  public LatLng toE6Latlng() {
    // Same rounding as toE6Point, returned as a LatLng.
    return new LatLng((int) Math.round(getLatitude() * 1.0E6),
        (int) Math.round(this.getLongitude() * 1.0E6));
  }

  /**
   * Returns the approximate initial bearing in degrees east of true north when traveling along a
   * shortest path from this location to point. The shortest path is defined using the WGS84
   * ellipsoid.
   */
  public float bearingTo(final LatLng point) {
    // distanceBetween writes the initial bearing into the second slot, so the array needs two
    // entries. E6 values are scaled back to degrees: 37421999 becomes 37.421999.
    float[] results = new float[2];
    Location.distanceBetween(getLatitude(), getLongitude(), point.getLatE6() * 1.0e-6, point
        .getLngE6() * 1.0e-6, results);
    return results[1];
  }

  /**
   * Returns the approximate distance in meters between this location and the other point. The
   * distance is defined using the WGS84 ellipsoid.
   */
  public float distanceTo(final LatLng point) {
    // A one-element array receives only the distance.
    float[] results = new float[1];
    Location.distanceBetween(getLatitude(), getLongitude(), point.getLatE6() * 1.0e-6, point
        .getLngE6() * 1.0e-6, results);
    return results[0];
  }

  /**
   * Returns the approximate distance in meters between this location and the other point. The
   * distance is defined using the WGS84 ellipsoid.
   */
  public float distanceToRoute(final GeoPoint routeInfo) {
    float[] results = new float[1];
    // routeInfo must not be null; its coordinates are passed on unscaled, unlike the E6 overloads.
    Location.distanceBetween(getLatitude(), getLongitude(), routeInfo.getLatitude(), routeInfo
        .getLongitude(), results);
    return results[0];
  }
}
