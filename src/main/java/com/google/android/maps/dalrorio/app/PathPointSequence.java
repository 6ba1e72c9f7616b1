package com.google.android.maps.dalrorio.app;

import mapdata.DownloadJob;
import geo.GeoPoint;
import map.PointSequence;

/**
 * Sequence of <code>(x,y)</code> pairs defining a contiguous
 * path along a line of tiles on a map at one zoom level.
 */
public class PathPointSequence implements PointSequence {
  private final GeoPoint start;
  private final double deltaX;
  private final double deltaY;
  private final int zoom;
  private final int stepX;
  private final int stepY;
  private final int stepCount;
  private final int offsetX;
  private final int offsetY;

  private int index;
  private DownloadJob currentPoint = null;
  private DownloadJob lastPoint;

  /**
   * Creates a new sequence of points along a given path.
   *
   * @param start geographic location to treat as the start of the path
   * @param end geographic location to treat as the end of the path
   * @param zoom desired zoom level for the points
   * @param offset the amount to offset the path by on each side
   */
  public PathPointSequence(GeoPoint start, GeoPoint end, int zoom, int offset) {
    this.start = start;
    this.zoom = zoom;
    // An offset below 1 is raised to 1.
    if (offset < 1) {
      // Offset by at least 1.
      offset = 1;
    }

    DownloadJob startPixel = DownloadJob.create(zoom, start.getX(), start.getY(), null);
    DownloadJob endPixel = DownloadJob.create(zoom, end.getX(), end.getY(), null);

    // Step along the axis with the larger extent and widen the path along the other one.
    int deltaX = end.getX() - start.getX();
    int deltaY = end.getY() - start.getY();
    int n;
    // Ties step along X. For example, start to end of dx 100 and dy 20 steps along X and widens
    // along Y.
    if (Math.abs(deltaY) <= Math.abs(deltaX)) {
      this.offsetX = 0;
      this.offsetY = offset;
      this.stepX = 0;
      this.stepY = 1;
      n = Math.abs(endPixel.getX() - startPixel.getX());
    } else {
      this.offsetX = offset;
      this.offsetY = 0;
      this.stepX = 1;
      this.stepY = 0;
      n = Math.abs(endPixel.getY() - startPixel.getY());
    }
    // When both ends fall in the same tile, n is 0 and the deltas are zero, so the sequence yields
    // a single step at start.
    if (n == 0) {
      this.deltaX = 0.0;
      this.deltaY = 0.0;
    } else {
      // Per-step increment in geographic units. For example, dx 100 over n 4 tile steps gives 25
      // per step.
      this.deltaX = (double) deltaX / n;
      this.deltaY = (double) deltaY / n;
    }
    this.stepCount = n;
    index = 0;
  }

  /**
   * Creates a new sequence of points along a horizontal path.
   *
   * @param center geographic location to center on
   * @param zoom desired zoom level for the points
   * @param offset the amount to offset the path by on either side of center
   * @return new sequence of points
   */
  public static PathPointSequence create(GeoPoint center, int zoom, int offset) {
    // A horizontal path from center minus offset to center plus offset; the same offset also
    // widens it.
    GeoPoint start = new GeoPoint(center.getX() - offset, center.getY());
    GeoPoint end = new GeoPoint(center.getX() + offset, center.getY());
    return new PathPointSequence(start, end, zoom, offset);
  }

  @Override
  public DownloadJob next() {
    // `&&` binds tighter than `||`. A new step starts when there is no point yet, or the current
    // point has reached lastPoint on both axes.
    if (currentPoint == null || currentPoint.getX() >= lastPoint.getX()
        && currentPoint.getY() >= lastPoint.getY()) {
      // Steps run for index 0 through stepCount, that is stepCount + 1 steps, then null is
      // returned.
      if (index > stepCount) {
        return null;
      }

      // Start the next step along the path.
      int x = (int) (start.getX() + index * deltaX);
      int y = (int) (start.getY() + index * deltaY);

      currentPoint = DownloadJob.create(zoom, x - offsetX, y + offsetY, null);
      lastPoint = DownloadJob.create(zoom, x + offsetX - stepX, y - offsetY + stepY, null);
      index++;
    } else {
      // Continue across the current step: take the coordinates of currentPoint,
      // move one further and build a new point.
      currentPoint = new DownloadJob(currentPoint.getX() + stepX, currentPoint.getY() + stepY, zoom);
    }
    return currentPoint;
  }
}
