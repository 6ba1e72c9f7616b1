// Stand-in for the map renderer's path download job: a map tile (column x from the west, row y
// from the north, at a zoom) to load a shape's paths from, with the shape and the options of the
// request.
package model;

import geo.LatLngBounds;
import geo.Polyline;

import java.util.ArrayList;

public final class DownloadJob {
  private static final int HALF_WORLD = 1 << 29;

  private final int x;
  private final int y;
  private final int zoom;
  private final Polyline geometry;
  private final PathOptions options;

  private DownloadJob(int x, int y, int zoom, Polyline geometry, PathOptions options) {
    this.x = x;
    this.y = y;
    this.zoom = zoom;
    this.geometry = geometry;
    this.options = options;
  }

  /** The jobs of the tiles at the zoom that cover the shape's bounds. */
  public static ArrayList create(Polyline geometry, int zoom, PathOptions options) {
    LatLngBounds bounds = geometry.getBounds();
    int shift = 30 - zoom;
    int west = (int) (((long) bounds.getMin().getX() + HALF_WORLD) >> shift);
    int east = (int) (((long) bounds.getMax().getX() + HALF_WORLD) >> shift);
    int north = (int) (((long) HALF_WORLD - bounds.getMax().getY()) >> shift);
    int south = (int) (((long) HALF_WORLD - bounds.getMin().getY()) >> shift);
    ArrayList jobs = new ArrayList();
    for (int tx = west; tx <= east; tx++) {
      for (int ty = north; ty <= south; ty++) {
        jobs.add(new DownloadJob(tx, ty, zoom, geometry, options));
      }
    }
    return jobs;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZoom() {
    return zoom;
  }

  public Polyline getGeometry() {
    return geometry;
  }

  public PathOptions getOptions() {
    return options;
  }
}
