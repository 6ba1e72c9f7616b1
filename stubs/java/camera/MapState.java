// Stands in for the renderer's camera (with real math): the camera state a frame is drawn with,
// which the label layers ask for its zoom, and which route labels measure and project with.
package camera;

import geo.GeoPoint;

public class MapState extends Viewport {
  public MapState(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }

  /** World units per pixel at the target: the scale labels are built and checked at. */
  public float zoom() {
    return (float) (Math.pow(2, 22 - position.getZoom()) / scale);
  }

  public float referenceScale() {
    return zoom();
  }

  /** The world length that the given pixels cover at the given world units per pixel. */
  public float scaleFor(float pixels, float unitsPerPixel) {
    return pixels * unitsPerPixel;
  }

  public float heading() {
    return position.getBearing();
  }

  public float tilt() {
    return position.getTilt();
  }

  /** Pixels per world unit: labels are drawn in pixels about the origin. */
  public float pixelScale() {
    return 1f / zoom();
  }

  /** Writes the origin that drawing is relative to (the target) into out. */
  public void setOrigin(GeoPoint out) {
    out.set(position.getTarget());
  }

  /** Writes the screen x and y of the world point into out[0] and out[1]. */
  public void project(GeoPoint point, float[] out) {
    toScreen(point, out);
  }
}
