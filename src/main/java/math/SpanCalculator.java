package math;

/** Spans around a center point. */
public final class SpanCalculator {
  private SpanCalculator() {
  }

  /**
   * The largest of the offsets of the edges from the center (south, north, west, east): half the
   * span that, centered there, holds all the edges.
   */
  public static int compute(int south, int north, int west, int east) {
    return Math.max(Math.max(south, north), Math.max(west, east));
  }
}
