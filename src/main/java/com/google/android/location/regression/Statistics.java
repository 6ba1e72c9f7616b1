/*
 * Computes the sample mean and standard deviation of a float array in two passes: first a sum for
 * the mean, then a sum of squared deviations from it.
 */
package com.google.android.location.regression;

public class Statistics {
  public static class MeanStdDev {
    public final float mean;
    public final float stdDev;

    public MeanStdDev(float mean, float stdDev) {
      this.mean = mean;
      this.stdDev = stdDev;
    }

    @Override
    public String toString() {
      return "MeanStdDev [mean=" + mean + ", stdDev=" + stdDev + "]";
    }
  }

  public static MeanStdDev computeMeanStdDev(float[] values) {
    int n = values.length;
    float sum = 0;

    for (float value : values) {
      sum += value;
    }

    float mean = sum / n;

    float sqSum = 0;
    for (float value : values) {
      float dev = value - mean;
      sqSum += dev * dev;
    }

    // One value has no spread, so this avoids dividing by n - 1 = 0. Example: {2, 4} gives mean 3,
    // sqSum 2, stdDev sqrt(2) ≈ 1.414.
    if (n == 1) {
      return new MeanStdDev(mean, 0);
    }
    float stdDev = (float) Math.sqrt(sqSum / (n - 1));
    return new MeanStdDev(mean, stdDev);
  }
}
