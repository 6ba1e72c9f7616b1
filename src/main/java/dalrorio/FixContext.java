package dalrorio;

import android.location.Location;

import directions.RoadGraph;
import geo.GeoPoint;
import R.NavigationParameters;

/**
 * What the map matcher knows of one fix: its point, heading and accuracy, the time since the last
 * accurate fix, and the travel expected since then (the mean and spread of the distance a path
 * between the two fixes should have, in meters).
 */
class FixContext {
  final GeoPoint point;
  final long time;
  final boolean hasHeading;
  final double heading;
  final boolean hasPrevious;
  /** Seconds since the previous accurate fix. */
  final double timeSincePrevious;
  /** World units per meter at the fix. */
  final double unitsPerMeter;
  /** How far (meters) a matched point may lie behind the previous one: the fix's accuracy. */
  final double slackMeters;
  final double costMean;
  final double costDeviation;
  final double accuracy;
  final RoadGraph roadGraph;

  FixContext(Location location, FixContext previous, NavigationParameters params,
      RoadGraph roadGraph) {
    this.point = GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude());
    this.time = location.getTime();
    this.hasHeading = location.hasBearing();
    this.heading = location.getBearing();
    this.hasPrevious = previous != null;
    this.timeSincePrevious = previous == null ? 0 : Math.max(0, (time - previous.time) / 1000.0);
    this.unitsPerMeter = GeoPoint.unitsPerMeter(location.getLatitude());
    this.accuracy = location.hasAccuracy() ? location.getAccuracy() : 20;
    this.slackMeters = accuracy;
    double straight = previous == null ? 0 : previous.point.distanceTo(point) / unitsPerMeter;
    double speed = location.hasSpeed() ? location.getSpeed() : 0;
    // The path between the fixes is at least as long as the straight line, about as long as the
    // speed says.
    this.costMean = Math.max(straight, speed * timeSincePrevious);
    this.costDeviation = Math.max(accuracy, 5) + 0.5 * Math.abs(straight - speed * timeSincePrevious);
    this.roadGraph = roadGraph;
  }

  /** How likely a path of the given length (meters) between the two fixes is (1 at the mean). */
  double probabilityOf(double meters) {
    double z = (meters - costMean) / costDeviation;
    return Math.exp(-0.5 * z * z);
  }

  /** The snap radius in units of 1000 world units: the fix's accuracy, at least 100 m. */
  double getRadiusScale() {
    return Math.max(100, 2 * accuracy) * unitsPerMeter / 100000;
  }
}
