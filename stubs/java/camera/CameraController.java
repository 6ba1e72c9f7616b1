// Stands in for the renderer's camera (with real math): the projection of a CameraPosition onto a
// view of width x height pixels at a scale (the display density, or the map's zoom scale). The
// target sits at the view center. At the target one pixel covers 2^(22 - zoom) / scale world
// units; the bearing turns the map so that it points up; the tilt looks at the ground from a
// camera with a 30-degree vertical field of view. Screen y grows down, world y grows north.
package camera;

import geo.GeoPoint;
import geo.LatLng;

import mapdata.VisibleBounds;

public class CameraController {
  public static final float MIN_ZOOM = 2f;
  public static final float MAX_ZOOM = 21f;
  private static final double WORLD = 1 << 30;
  /** The camera's distance from the ground at the target, in view heights. */
  private static final double EYE_DISTANCE = 0.5 / Math.tan(Math.toRadians(15));
  /** Ground farther than 1 / HORIZON times the target's depth counts as the horizon. */
  private static final double HORIZON = 0.05;

  CameraPosition position;
  int width;
  int height;
  float scale;

  public CameraController(CameraPosition position, int width, int height, float scale) {
    this.position = position;
    setViewport(width, height, scale);
  }

  public void setViewport(int width, int height, float scale) {
    this.width = width;
    this.height = height;
    this.scale = scale;
  }

  public void setPosition(CameraPosition position) {
    this.position = position;
  }

  public GeoPoint getTarget() {
    return position.getTarget();
  }

  public float getZoom() {
    return position.getZoom();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** World units per pixel at the target. */
  private double unitsPerPixel() {
    return Math.pow(2, 22 - position.getZoom()) / scale;
  }

  /** The eye's distance from the target in pixels. */
  private double eye() {
    return EYE_DISTANCE * Math.max(height, 1);
  }

  /** The world point under the screen point (clamped to the horizon when tilted). */
  public GeoPoint fromScreen(float x, float y) {
    double d = eye();
    double dx = x - width / 2.0;
    double dy = y - height / 2.0;
    double t = Math.toRadians(position.getTilt());
    double depth = Math.max(dy * Math.sin(t) + d * Math.cos(t), HORIZON * d * Math.cos(t));
    double lambda = d * Math.cos(t) / depth;
    double gx = lambda * dx;
    double gy = -d * Math.sin(t) + lambda * (d * Math.sin(t) - dy * Math.cos(t));
    double b = Math.toRadians(position.getBearing());
    double wx = gx * Math.cos(b) + gy * Math.sin(b);
    double wy = -gx * Math.sin(b) + gy * Math.cos(b);
    GeoPoint target = position.getTarget();
    double upp = unitsPerPixel();
    GeoPoint p = new GeoPoint((int) Math.round(target.getX() + wx * upp),
        (int) Math.round(target.getY() + wy * upp));
    p.normalizeInto(p);
    return p;
  }

  /** Writes the screen x and y of the world point into out[0] and out[1]. */
  public void toScreen(GeoPoint point, float[] out) {
    double[] g = toGround(point);
    double d = eye();
    double t = Math.toRadians(position.getTilt());
    double depth = depth(g[1]);
    out[0] = (float) (width / 2.0 + d * g[0] / depth);
    out[1] = (float) (height / 2.0 - d * g[1] * Math.cos(t) / depth);
  }

  /** The screen point of the world point, rounded to whole pixels. */
  public int[] toScreen(GeoPoint point) {
    float[] xy = new float[2];
    toScreen(point, xy);
    return new int[] {Math.round(xy[0]), Math.round(xy[1])};
  }

  /**
   * The zoom at which the map shows around the point: the camera zoom at the target, less where
   * the tilt puts the ground farther away. Without perspective, the camera zoom.
   */
  public float getZoomAt(GeoPoint point, boolean perspective) {
    if (!perspective) {
      return getZoom();
    }
    double ratio = eye() / depth(toGround(point)[1]);
    return (float) (getZoom() + Math.log(ratio) / Math.log(2));
  }

  /** Meters per pixel at a world y and zoom (Mercator makes them shrink toward the poles). */
  public float getUnitsPerPixel(float projectedY, float zoom) {
    return (float) (Math.pow(2, 22 - zoom) / scale / GeoPoint.unitsPerMeter((int) projectedY));
  }

  /** The view's corners as latitude and longitude, and the target as the origin. */
  public VisibleBounds getVisibleBounds() {
    return new VisibleBounds(latLngAt(0, 0), latLngAt(width, 0), latLngAt(0, height),
        latLngAt(width, height), getTarget());
  }

  private LatLng latLngAt(float x, float y) {
    GeoPoint p = fromScreen(x, y);
    return new LatLng(p.getLatE6(), p.getLngE6());
  }

  /** The point relative to the target in pixels, turned so that +y is screen up. */
  private double[] toGround(GeoPoint point) {
    GeoPoint target = position.getTarget();
    double upp = unitsPerPixel();
    double wx = wrap((double) point.getX() - target.getX()) / upp;
    double wy = ((double) point.getY() - target.getY()) / upp;
    double b = Math.toRadians(position.getBearing());
    return new double[] {wx * Math.cos(b) - wy * Math.sin(b), wx * Math.sin(b) + wy * Math.cos(b)};
  }

  /** How far in front of the eye ground at screen-up distance gy lies. */
  private double depth(double gy) {
    double d = eye();
    double t = Math.toRadians(position.getTilt());
    return Math.max(gy * Math.sin(t) + d, HORIZON * d);
  }

  /** An x difference taken the short way round the world. */
  private static double wrap(double dx) {
    return dx - WORLD * Math.rint(dx / WORLD);
  }
}
