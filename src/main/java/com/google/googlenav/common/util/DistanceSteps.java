package com.google.googlenav.common.util;

/**
 * The round distances a scale bar may show, ascending: 1, 2 and 5 times powers of ten in meters,
 * and in feet below a mile, then whole miles (5280 ft each) in the same 1-2-5 steps.
 */
public final class DistanceSteps {
  public static final int[] meters = {
      1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000,
      500000, 1000000, 2000000, 5000000, 10000000};

  public static final int[] feet = {
      1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5280, 2 * 5280, 5 * 5280, 10 * 5280,
      20 * 5280, 50 * 5280, 100 * 5280, 200 * 5280, 500 * 5280, 1000 * 5280, 2000 * 5280};

  private DistanceSteps() {
  }
}
