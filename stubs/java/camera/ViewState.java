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
}
