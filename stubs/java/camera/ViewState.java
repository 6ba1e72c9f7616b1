// Stands in for the renderer's per-frame view of the camera (with real math): the camera's
// projection plus the scale, display density and visible region that GL overlays compute with.
package camera;


public class ViewState extends Viewport {
  public ViewState(CameraPosition position, int width, int height, float density) {
    super(position, width, height, density);
  }

  /** 2 to the power of the zoom: how much the world is magnified. */
  public float getScale() {
    return (float) Math.pow(2, getZoom());
  }

  /** Pixels per density-independent pixel. */
  public float getDisplayScale() {
    return scale;
  }

  /** The view's corners on the ground. */
  public geo.Projection getVisibleRegion() {
    return new geo.Projection(fromScreen(0, 0), fromScreen(width, 0), fromScreen(0, height),
        fromScreen(width, height));
  }

  /** This state itself (the name the camera policies use). */
  public ViewState getRenderState() {
    return this;
  }

  public float getTilt() {
    return position.getTilt();
  }

  /** The camera's vertical field of view, in degrees. */
  public float getFieldOfView() {
    return 30f;
  }

  /** The largest tilt the camera takes (the same at every eye height z). */
  public static float getMaxTilt(int z) {
    return 45f;
  }

  /** This view with its tilt set to the given one. */
  public ViewState getHorizonAt(float tilt) {
    return new ViewState(new CameraPosition(position.getTarget(), position.getZoom(), tilt,
        position.getBearing(), position.getLookAhead()), width, height, scale);
  }

  /** The ground under the view's top edge, from its left end to its right end. */
  public geometry.Projection getProjection() {
    return new geometry.Projection(fromScreen(0, 0), fromScreen(width, 0));
  }
}
