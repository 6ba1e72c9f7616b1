package geo;

/**
 * Where the navigation camera should look: the tracked position, the heading, the accuracy
 * radius in meters around it, and whether camera moves to it are smoothed.
 */
public class ScreenInfo {
  private GeoPoint position = new GeoPoint();
  private float bearing;
  private int accuracy;
  private boolean smoothing;
  private boolean valid;

  public void setCenter(GeoPoint center) {
    position = center;
    valid = true;
  }

  /** True once a position has been set. */
  public boolean isValid() {
    return valid;
  }

  public GeoPoint getPosition() {
    return position;
  }

  public void setBearing(float bearing) {
    this.bearing = bearing;
  }

  public float getBearing() {
    return bearing;
  }

  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }

  public void setSmoothing(boolean smoothing) {
    this.smoothing = smoothing;
  }
}
