package elevation;

import com.google.googlenav.ui.DistanceCalculator;
import geo.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Positions along a path to ask elevations for, and the extremes of the answers. */
public final class ElevationStats {
  /** A sample is asked for about every this many metres along a segment... */
  private static final int SPACING_METERS = 50;
  /** ...but no more than this many per segment. */
  private static final int MAX_SAMPLES = 64;

  private ElevationStats() {}

  /** The segment's two ends and evenly spaced positions between them. */
  public static List interpolate(LatLng from, LatLng to) {
    int distance = DistanceCalculator.distanceBetween(from, to);
    int steps = Math.max(1, Math.min(MAX_SAMPLES - 1, distance / SPACING_METERS));
    List points = new ArrayList(steps + 1);
    for (int i = 0; i <= steps; i++) {
      double f = i / (double) steps;
      points.add(new LatLng(
          (int) Math.round(from.getLatitude() + f * (to.getLatitude() - from.getLatitude())),
          (int) Math.round(from.getLongitude() + f * (to.getLongitude() - from.getLongitude()))));
    }
    return points;
  }

  /** The samples of every segment, one list, in order. */
  public static List flatten(List segments) {
    List all = new ArrayList();
    for (Object segment : segments) {
      all.addAll((List) segment);
    }
    return all;
  }

  /** The length in metres of the path through the samples' positions, in order. */
  public static double getTotalDistance(List samples) {
    double total = 0;
    ElevationSample last = null;
    for (Object o : samples) {
      ElevationSample sample = (ElevationSample) o;
      if (last != null) {
        total += DistanceCalculator.distanceBetween(last.getPoint(), sample.getPoint());
      }
      last = sample;
    }
    return total;
  }

  public static ElevationSample highest(List samples) {
    return getMaxElevationSample(samples);
  }

  public static ElevationSample lowest(List samples) {
    return getMinElevationSample(samples);
  }

  public static double elevationOf(ElevationSample sample) {
    return sample.getElevation();
  }

  /** The first of the highest samples, or null when there are none. */
  public static ElevationSample getMaxElevationSample(List samples) {
    ElevationSample best = null;
    for (Object o : samples) {
      ElevationSample sample = (ElevationSample) o;
      if (best == null || sample.getElevation() > best.getElevation()) {
        best = sample;
      }
    }
    return best;
  }

  /** The first of the lowest samples, or null when there are none. */
  public static ElevationSample getMinElevationSample(List samples) {
    ElevationSample best = null;
    for (Object o : samples) {
      ElevationSample sample = (ElevationSample) o;
      if (best == null || sample.getElevation() < best.getElevation()) {
        best = sample;
      }
    }
    return best;
  }
}
