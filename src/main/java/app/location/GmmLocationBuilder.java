package app.location;

import directions.Level;

import android.location.Location;
import android.os.Bundle;

import geo.GeoPoint;
import geo.LocationContext;
import geo.RoadSegment;

import geo.LatLng;

/**
 * Builder for {@link GmmLocation} instances.
 * <p>
 * The following fields must be set before calling {@link #build()}, otherwise it throws.
 * <ul>
 * <li>{@link #point}, must not be {@code null}
 * </ul>
 * <p>
 * The following fields have defaults.
 * <ul>
 * <li>{@link #hasAccuracy} - {@code false}, accuracy not present
 * <li>{@link #hasAltitude} - {@code false}, altitude not present
 * <li>{@link #hasBearing} - {@code false}, bearing not present
 * <li>{@link #hasSpeed} - {@code false}, speed not present
 * <li>{@link #hasTime} - {@code false}, time not present
 * </ul>
 */
public class GmmLocationBuilder {
  /**
   * @see Location#getAccuracy()
   */
  float accuracy;

  /**
   * Whether this location has an accuracy, see {@link Location#hasAccuracy()}.
   */
  boolean hasAccuracy = false;

  /**
   * Whether this location has an altitude, see {@link Location#hasAltitude()}.
   */
  boolean hasAltitude = false;

  /**
   * Whether this location has a bearing, see {@link Location#hasBearing()}.
   */
  boolean hasBearing = false;

  /**
   * Whether this location has a speed, see {@link Location#hasSpeed()}.
   */
  boolean hasSpeed = false;

  /**
   * Whether this location has a time.
   */
  boolean hasTime = false;

  /**
   * If {@link #hasSpeed} is {@code true} this value indicates the speed at this location.
   */
  float speed;

  /**
   * @see Location#getAltitude()
   */
  double altitude;

  /**
   * @see Location#getBearing()
   */
  float bearing;

  /**
   * @see Location#getExtras()
   */
  Bundle extras;

  /**
   * @see Location#getLatitude()
   */
  double latitude;

  /**
   * @see Location#getLongitude()
   */
  double longitude;

  /**
   * Whether {@link #elapsedRealtime} has been set.
   */
  boolean hasElapsedRealtime = false;

  /**
   * The elapsed realtime associated with this location.
   */
  long elapsedRealtime;

  /**
   * @see GmmLocation#indoor
   */
  LocationContext indoor;

  /**
   * Route snapping information, or {@code null}.
   */
  RouteSnappingInfo routeSnapping;

  /**
   * GPS fix information, or {@code null}.
   */
  GpsFixInfo gpsInfo;

  /**
   * Lat-lng location.
   */
  LatLng point;

  /**
   * @see Location#getProvider()
   */
  String provider;

  /**
   * @see Location#getTime()
   */
  long time;

  /**
   * Sets the accuracy of this location.
   *
   * @see Location#setAccuracy(float)
   */
  public GmmLocationBuilder setAccuracy(final float accuracy) {
    this.accuracy = accuracy;
    this.hasAccuracy = true;
    return this;
  }

  /**
   * Sets the altitude of this location.
   *
   * @see Location#setAltitude(double)
   */
  public GmmLocationBuilder setAltitude(final double altitude) {
    this.altitude = altitude;
    this.hasAltitude = true;
    return this;
  }

  /**
   * Sets the bearing of this location.
   *
   * @see Location#setBearing(float)
   */
  public GmmLocationBuilder setBearing(final float bearing) {
    this.bearing = bearing;
    this.hasBearing = true;
    return this;
  }

  /**
   * Sets this location's extras.
   *
   * @see Location#setExtras(android.os.Bundle)
   */
  public GmmLocationBuilder setExtras(final Bundle extras) {
    this.extras = extras;
    return this;
  }

  /**
   * Returns whether an accuracy has been set.
   */
  public boolean hasAccuracy() {
    return hasAccuracy;
  }

  public float getAccuracy() {
    return accuracy;
  }

  public boolean hasNumSatInFix() {
    // -1 is the GpsFixInfo default, so gps info created by another setter still reports no
    // satellite count.
    return gpsInfo != null && gpsInfo.numSatInFix >= 0;
  }

  public int getNumSatInFix() {
    return gpsInfo != null ? gpsInfo.numSatInFix : -1;
  }

  public boolean hasBearing() {
    return hasBearing;
  }

  public float getBearing() {
    return bearing;
  }

  /**
   * Returns whether a speed has been set.
   */
  public boolean hasSpeed() {
    return hasSpeed;
  }

  public float getSpeed() {
    return speed;
  }

  /**
   * Returns the {@link #latitude} of this location.
   */
  public double getLatitude() {
    return latitude;
  }

  /**
   * Returns the {@link #longitude} of this location.
   */
  public double getLongitude() {
    return longitude;
  }

  /**
   * If this location has route snapping information, then returns the {@link Level} of this
   * location, or {@code null}.
   */
  public Level getLevelOf() {
    return routeSnapping != null ? routeSnapping.level : null;
  }

  /**
   * Returns {@code true} if GPS info reports a fix and an accurate signal.
   */
  public boolean isGpsAccurate() {
    return gpsInfo != null && gpsInfo.gpsFix && gpsInfo.gpsAccurate;
  }

  /**
   * Sets the latitude, longitude and the truncated E6 {@link #point} of this location.
   */
  public GmmLocationBuilder setLatLng(final double latitude, final double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // The cast truncates toward zero: 37.4219999 gives 37421999 and -122.0840005 gives -122084000.
    // latitude and longitude keep full precision, so they can differ from the point.
    this.point = new LatLng((int) (latitude * 1E6), (int) (longitude * 1E6));
    return this;
  }

  /**
   * Sets the provider name of this location.
   *
   * @see Location#setProvider(String)
   */
  public GmmLocationBuilder setProvider(final String provider) {
    this.provider = provider;
    return this;
  }

  /**
   * Sets the speed of this location.
   *
   * @see Location#setSpeed(float)
   */
  public GmmLocationBuilder setSpeed(final float speed) {
    this.speed = speed;
    this.hasSpeed = true;
    return this;
  }

  /**
   * Sets the time associated with this location.
   *
   * @see Location#setTime(long)
   */
  public GmmLocationBuilder setTime(final long time) {
    this.time = time;
    this.hasTime = true;
    return this;
  }

  /**
   * Sets the indoor location context; a non-{@code null} context also sets the point.
   */
  public GmmLocationBuilder setIndoor(final LocationContext indoor) {
    this.indoor = indoor;
    if (indoor != null) {
      // A non-null context replaces the point and coordinates, overriding an earlier setLatLng or
      // setPoint; null leaves them unchanged.
      setPoint(indoors.LocationContexts.toLatLng(indoor));
    }
    return this;
  }

  /**
   * Sets the point of this location and derives latitude and longitude from it.
   */
  public GmmLocationBuilder setPoint(final LatLng point) {
    this.point = point;
    // point must not be null. The coordinates come from the E6 values: 37421999 gives 37.421999.
    this.latitude = point.getLatE6() / 1E6;
    this.longitude = point.getLngE6() / 1E6;
    return this;
  }

  /**
   * Copies the given location into this builder; a {@code null} location is ignored.
   */
  public GmmLocationBuilder copyFrom(final Location location) {
    // Fields the source lacks are not reset, so values already on this builder survive; an earlier
    // accuracy stays when the source has none.
    if (location != null) {
      copyBasicFrom(location);
      setExtras(location.getExtras());
      // Runs after copyBasicFrom, so an indoor context overrides the copied coordinates.
      setIndoor(SystemLocationProvider.getIndoorLevel(location));

      // Copy additional fields (GmmLocation specific)
      if (location instanceof GmmLocation) {
        final GmmLocation gmmLoc = (GmmLocation) location;
        // Keeping the source's elapsed realtime lets a rebuilt copy match it, instead of taking a
        // new clock reading.
        hasElapsedRealtime = true;
        elapsedRealtime = gmmLoc.getElapsedRealtime();

        if (gmmLoc.isTimeSet()) {
          setTime(gmmLoc.getTime());
        }

        if (gmmLoc.routeSnapping != null) {
          // Fresh copies are needed because the route snapping and gps setters mutate the existing
          // instance in place; sharing would change the source location.
          routeSnapping = new RouteSnappingInfo(gmmLoc.routeSnapping);
        }
        if (gmmLoc.gpsInfo != null) {
          gpsInfo = new GpsFixInfo(gmmLoc.gpsInfo);
        }
      } else {
        // A plain Location has no time flag, so its time is always copied, even zero.
        setTime(location.getTime());
      }
    }
    return this;
  }

  /**
   * Copies regular {@link android.location.Location} related attributes from the passed
   * {@code location}.
   */
  private void copyBasicFrom(final Location location) {
    if (location.hasAccuracy()) {
      setAccuracy(location.getAccuracy());
    }
    if (location.hasAltitude()) {
      setAltitude(location.getAltitude());
    }
    if (location.hasBearing()) {
      setBearing(location.getBearing());
    }
    setLatLng(location.getLatitude(), location.getLongitude());
    setProvider(location.getProvider());
    if (location.hasSpeed()) {
      setSpeed(location.getSpeed());
    }
  }

  /**
   * Clears bearing information, overriding any set bearings by
   * {@link #copyFrom(android.location.Location)} or {@link #setBearing(float)}.
   */
  public GmmLocationBuilder clearBearing() {
    this.bearing = 0.0f;
    this.hasBearing = false;
    return this;
  }

  /**
   * Clears speed information, overriding any set speed by
   * {@link #copyFrom(android.location.Location)} or {@link #setSpeed(float)}.
   */
  public GmmLocationBuilder clearSpeed() {
    this.speed = 0.0f;
    this.hasSpeed = false;
    return this;
  }

  /**
   * Clears time information, overriding any set times by
   * {@link #copyFrom(android.location.Location)} or {@link #setTime(long)}.
   */
  public GmmLocationBuilder clearTime() {
    // Only the flag is cleared. The stale time is never passed on, because GmmLocation checks
    // hasTime.
    this.hasTime = false;
    return this;
  }

  //
  // Route snapping and gps info methods
  // These methods create the info object on first call, allowing for method chaining.
  //

  /**
   * @see RouteSnappingInfo#level
   */
  public GmmLocationBuilder setLevel(final Level level) {
    // Creates the info if absent; its other fields then keep their defaults, such as onRteCon -1.
    ensureRouteSnapping().level = level;

    return this;
  }

  /**
   * Sets the route information of this location; the route point is dropped without a route.
   *
   * @see RouteSnappingInfo#route
   * @see RouteSnappingInfo#routeInfo
   */
  public GmmLocationBuilder setRouteInfo(final RoadSegment route, final GeoPoint routeInfo) {
    RouteSnappingInfo rs = ensureRouteSnapping();
    rs.route = route;
    // Calling this with a null route also clears a previously set route point.
    rs.routeInfo = route == null ? null : routeInfo;
    return this;
  }

  /**
   * Sets the on route confidence of this location.
   *
   * @see RouteSnappingInfo#onRteCon
   */
  public GmmLocationBuilder setOnRteCon(final double onRteCon) {
    ensureRouteSnapping().onRteCon = onRteCon;
    return this;
  }

  /**
   * @see RouteSnappingInfo#onRoad
   */
  public GmmLocationBuilder setOnRoad(final boolean onRoad) {
    ensureRouteSnapping().onRoad = onRoad;
    return this;
  }

  /**
   * @see RouteSnappingInfo#roadType
   */
  public GmmLocationBuilder setRoadType(final int roadType) {
    ensureRouteSnapping().roadType = roadType;
    return this;
  }

  /**
   * @see RouteSnappingInfo#projected
   */
  public GmmLocationBuilder setProjected(final boolean projected) {
    ensureRouteSnapping().projected = projected;
    return this;
  }

  /**
   * @see GpsFixInfo#gpsFix
   */
  public GmmLocationBuilder setGpsFix(final boolean fix) {
    ensureGpsInfo().gpsFix = fix;
    return this;
  }

  /**
   * @see GpsFixInfo#gpsAccurate
   */
  public GmmLocationBuilder setGpsAccurate(final boolean accurate) {
    ensureGpsInfo().gpsAccurate = accurate;
    return this;
  }

  /**
   * @see GpsFixInfo#numSatInFix
   */
  public GmmLocationBuilder setNumSatInFix(final int numSatInFix) {
    ensureGpsInfo().numSatInFix = numSatInFix;
    return this;
  }

  //
  // Build
  //

  /**
   * Builds a new immutable {@code GmmLocation}.
   */
  public GmmLocation build() {
    // Only the point is checked; provider, time and the optional values may be absent.
    if (point == null) {
      throw new IllegalStateException("latitude and longitude must be set");
    }

    return new GmmLocation(this);
  }

  /**
   * Ensures the route snapping instance exists to support chaining of route snapping method calls.
   */
  private RouteSnappingInfo ensureRouteSnapping() {
    if (routeSnapping == null) {
      routeSnapping = new RouteSnappingInfo();
    }

    return routeSnapping;
  }

  /**
   * Ensures the gps info instance exists to support chaining of gps info method calls.
   */
  private GpsFixInfo ensureGpsInfo() {
    if (gpsInfo == null) {
      gpsInfo = new GpsFixInfo();
    }

    return gpsInfo;
  }
}
