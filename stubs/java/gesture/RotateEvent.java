// Stand-in for the map renderer: a two-finger rotation step (angle in radians, clockwise positive).
package gesture;

public final class RotateEvent {
  private final float angle;
  private float focusX;
  private float focusY;

  RotateEvent(float angle, float focusX, float focusY) {
    this.angle = angle;
    this.focusX = focusX;
    this.focusY = focusY;
  }

  /** Keeps the focus point inside a view of the given size. */
  public void setViewSize(int width, int height) {
    focusX = Math.max(0, Math.min(width, focusX));
    focusY = Math.max(0, Math.min(height, focusY));
  }

  public float getAngle() {
    return angle;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }
}
