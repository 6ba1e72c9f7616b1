package com.google.android.location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Extract features based on which the input list of signal strength is likely to be sampled outdoor. */
public class SignalFeatureExtractor {

  /** Extracted features from a list of signal strength (served as input to outdoor probability model.) */
  public static class SignalFeatures {
    /** mean number of swarm satellites available from the 4th scan onward */
    public final float averageSatellites;
    /** mean of the max azimuthal diffs of neighboring swarm satellites */
    public final float maxNeighborAzimDiff;
    /** mean of the max azimuthal diffs of neighboring swarm satellites observed in the early half */
    public final float earlyMaxNeighborAzimDiff;
    /** mean of the max azimuthal diffs of neighboring swarm satellites observed in the late half */
    public final float lateMaxNeighborAzimDiff;
    /** average excess SNR above the threshold per sampling */
    public final float highSnrScore;
    /** average highest elevation angle of swarm satellites with signal strength above the threshold */
    public final float maxElevInHighSnrSatellites;

    public SignalFeatures(float averageSatellites, float maxNeighborAzimDiff,
        float earlyMaxNeighborAzimDiff, float lateMaxNeighborAzimDiff,
        float highSnrScore, float maxElevInHighSnrSatellites) {
      this.averageSatellites = averageSatellites;
      this.maxNeighborAzimDiff = maxNeighborAzimDiff;
      this.earlyMaxNeighborAzimDiff = earlyMaxNeighborAzimDiff;
      this.lateMaxNeighborAzimDiff = lateMaxNeighborAzimDiff;
      this.highSnrScore = highSnrScore;
      this.maxElevInHighSnrSatellites = maxElevInHighSnrSatellites;
    }

    @Override
    public String toString() {
      return String.format("averageSatellites: %s, maxNeighborAzimDiff: %s, " +
          "earlyMaxNeighborAzimDiff: %s, lateMaxNeighborAzimDiff: %s, " +
          "highSnrScore: %s, " +
          "maxElevInHighSnrSatellites: %s",
          averageSatellites, maxNeighborAzimDiff,
          earlyMaxNeighborAzimDiff, lateMaxNeighborAzimDiff,
          highSnrScore,
          maxElevInHighSnrSatellites);
    }
  }

  /** Extracts features from the given signal strength list. */
  public SignalFeatures extract(List<ProtoBuf> swarmSignal) {
    // Each feature has its own empty-input default: 0 for the counts and SNR features, 360 for the
    // azimuth-gap features.
    return new SignalFeatures(
        averageSatellites(swarmSignal),
        averageNeighborAzimDiff(swarmSignal, true /* skip first 3 */),
        earlyMaxNeighborAzimDiff(swarmSignal),
        lateMaxNeighborAzimDiff(swarmSignal),
        highSnrScore(swarmSignal),
        maxElevInHighSnrSatellites(swarmSignal));
  }

  /**
   * Return the mean of the number of satellites available across the signal strength sampling, excluding the first three.
   */
  float averageSatellites(List<ProtoBuf> swarmSignal) {
    int entryCount = swarmSignal.size();
    // Only entries from index 3 onward count. With three or fewer entries there is nothing to
    // average, so the result is 0.
    if (entryCount <= 3) {
      return 0;
    }
    int totalSatellites = 0;
    for (int i = 0; i < entryCount; i++) {
      if (i < 3) {
        continue; // Skip first 3 entries.
      }
      // Field 2 repeats once per satellite, so its count is the number of satellites in that scan.
      // For example, counts 4 and 6 at indices 3 and 4 give 10 / 2 = 5.
      int satellites = swarmSignal.get(i).getCount(2);
      totalSatellites += satellites;
    }
    return (float) totalSatellites / (entryCount - 3);
  }

  /** Computes the mean of neighboring diff. */
  float averageNeighborAzimDiff(List<ProtoBuf> swarmSignal, boolean skipFirstThree) {
    float totalDiff = 0;
    int numSamples = 0;
    int entryCount = swarmSignal.size();
    for (int i = 0; i < entryCount; i++) {
      if (skipFirstThree && i < 3) {
        continue; // Skip first 3 entries.
      }
      float neighborAzimDiff = maxNeighborAzimDiff(swarmSignal.get(i));
      totalDiff += neighborAzimDiff;
      numSamples++;
    }
    // With nothing counted, the result is 360, the same value a scan with no satellites gets: the
    // widest possible gap.
    if (numSamples == 0) {
      return 360.0F;
    }
    return totalDiff / numSamples;
  }

  /** Computes the mean of neighboring diff in the first half of the signal strength sampling. */
  float earlyMaxNeighborAzimDiff(List<ProtoBuf> swarmSignal) {
    int totalEntries = swarmSignal.size();
    // Fewer than five entries gives 360, which is also the neutral result of an empty half.
    if (totalEntries < 5) {
      return 360.0F;
    }
    // Field 1 of each entry is read as elapsed milliseconds, and the split point is half the last
    // entry's time. For example, with the last entry at 10000, entries at or before 5000 are
    // early.
    long endMillis = swarmSignal.get(totalEntries - 1).getInt(1);
    long halfMilis = endMillis / 2;
    List<ProtoBuf> earlySamples = new ArrayList<ProtoBuf>();
    for (int i = 0; i < totalEntries; i++) {
      // Stops at the first entry past the midpoint, so this assumes entries are in time order.
      if (swarmSignal.get(i).getInt(1) > halfMilis) {
        break;
      }
      earlySamples.add(swarmSignal.get(i));
    }
    // The early half still skips its first three entries, so three or fewer early entries give
    // 360.
    return averageNeighborAzimDiff(earlySamples, true /* skipFirstThree */);
  }

  /** Computes the mean of neighboring diff in the second half of the signal strength sampling. */
  float lateMaxNeighborAzimDiff(List<ProtoBuf> swarmSignal) {
    int totalEntries = swarmSignal.size();
    if (totalEntries < 5) {
      return 360.0F;
    }
    long endMillis = swarmSignal.get(totalEntries - 1).getInt(1);
    long halfMilis = endMillis / 2;
    List<ProtoBuf> lateSamples = new ArrayList<ProtoBuf>();
    // Walks back from the end and stops at the first entry at or before the midpoint. Reversing
    // restores time order, although the mean does not depend on order.
    for (int i = totalEntries - 1; i >= 0; i--) {
      if (swarmSignal.get(i).getInt(1) <= halfMilis) {
        break;
      }
      lateSamples.add(swarmSignal.get(i));
    }
    Collections.reverse(lateSamples);
    // The late half is not trimmed, because its first entries are not the start of the sampling.
    return averageNeighborAzimDiff(lateSamples, false /* skipFirstThree */);
  }

  /**
   * Return the largest gap between the azimuth of neighboring satellites together with gaps
   * between the smallest and the largest azimuth satellite.
   */
  private float maxNeighborAzimDiff(ProtoBuf entries) {
    // With no satellites, the whole circle counts as one gap.
    if (entries.getCount(2) == 0) {
      return 360.0F;
    }
    List<Float> azimuths = new ArrayList<Float>();
    for (int j = 0; j < entries.getCount(2); j++) {
      azimuths.add(entries.getProtoBuf(2, j).getFloat(4));
    }
    Collections.sort(azimuths);
    int azimuthCount = azimuths.size();
    float maxDiff = 0;
    for (int j = 0; j < azimuthCount; j++) {
      float diff = 0;
      if (j == 0) {
        // The wrap-around gap from the largest azimuth back to the smallest. For example, azimuths
        // 10, 100 and 350 give gaps 20 (wrap), 90 and 250, so the result is 250. A single
        // satellite gives 360.
        diff = 360 - (azimuths.get(azimuthCount - 1) - azimuths.get(j));
      } else {
        diff = azimuths.get(j) - azimuths.get(j - 1);
      }
      if (diff > maxDiff) {
        maxDiff = diff;
      }
    }
    return maxDiff;
  }

  /**
   * Compute the highSnrScore as the excess SNR power:
   * for each satellite in a each signal strength sampling, compute the excess snr as max(0, snr - threshold).
   * Compute the average of excess SNR power as the average SNR excess of all samplings excluding the first three.
   */
  float highSnrScore(List<ProtoBuf> swarmSignal) {
    int entryCount = swarmSignal.size();
    float avgSum = 0.0F;
    float samplingsWithSatellites = 0;
    if (entryCount > 3) {
      for (int i = 0; i < entryCount; i++) {
        if (i < 3) {
          continue; // Skip first 3 entries.
        }
        ProtoBuf entries = swarmSignal.get(i);
        float excess = 0.0F;
        for (int j = 0; j < entries.getCount(2); j++) {
          ProtoBuf subEntries = entries.getProtoBuf(2, j);
          float snr = subEntries.getFloat(2);
          // Only SNR above 18 contributes. For example, satellites at 20 and 25 give 2 + 7 = 9.
          if (snr > 18.0F) {
            excess += snr - 18.0F;
          }
        }
        // Scans with no excess are left out of both the sum and the count. The score is the mean
        // over scans that have any excess, and 0 when there are none.
        if (excess > 0.0F) {
          samplingsWithSatellites++;
          avgSum += excess;
        }
      }
    }
    float score = 0.0F;
    if (samplingsWithSatellites != 0.0F) {
      score = avgSum / samplingsWithSatellites;
    }
    return score;
  }

  /**
   * Compute the highest elevation angle for each scan. From the highest elevation angle,
   * compute the average elevation angle on each scan excluding the first three scans.
   */
  float maxElevInHighSnrSatellites(List<ProtoBuf> swarmSignal) {
    int entryCount = swarmSignal.size();
    float result = 0.0F;
    if (entryCount > 3) {
      float avgSum = 0.0F;
      int samplingsWithSatellites = 0;
      for (int i = 0; i < entryCount; i++) {
        if (i < 3) {
          continue; // Skip the first 3 entries.
        }
        ProtoBuf entries = swarmSignal.get(i);
        float maxElevation = 0.0F;
        for (int j = 0; j < entries.getCount(2); j++) {
          ProtoBuf subEntries = entries.getProtoBuf(2, j);
          float elevation = subEntries.getFloat(3);
          float snr = subEntries.getFloat(2);
          // Only satellites with SNR above 18 are considered. A scan with none contributes 0 but
          // is still counted, unlike in highSnrScore.
          if (snr > 18.0F && elevation > maxElevation) {
            maxElevation = elevation;
          }
        }
        avgSum += maxElevation;
        samplingsWithSatellites++;
      }
      // The count here is entryCount - 3, which is at least 1, so the division is never by zero.
      result = avgSum / samplingsWithSatellites;
    }
    return result;
  }
}
