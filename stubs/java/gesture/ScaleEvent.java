// Stand-in for the map renderer: a pinch step, or a two-finger tap asking to zoom out.
package gesture;

public final class ScaleEvent {
  private final float scaleFactor;
  private final float focusX;
  private final float focusY;
  private final boolean continuous;
  private final boolean zoomOutRequest;

  ScaleEvent(float scaleFactor, float focusX, float focusY, boolean continuous,
      boolean zoomOutRequest) {
    this.scaleFactor = scaleFactor;
    this.focusX = focusX;
    this.focusY = focusY;
    this.continuous = continuous;
    this.zoomOutRequest = zoomOutRequest;
  }

  public float getScaleFactor() {
    return scaleFactor;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }

  /** True for the steps of an ongoing pinch. */
  public boolean isContinuous() {
    return continuous;
  }

  public boolean isZoomOutRequest() {
    return zoomOutRequest;
  }
}
