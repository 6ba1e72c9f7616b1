// Stands in for the renderer's camera (with real math): an immutable camera position. The target
// is a world point (geo.GeoPoint units), zoom as in GeoPoint (a pixel at zoom n is 2^(22 - n) units
// at scale 1), tilt in degrees from straight down, bearing in degrees clockwise from north, and
// the look-ahead (screen fraction) that the navigation policies hand on; the projection keeps the
// target at the view center.
package camera;

import android.os.Bundle;

import geo.GeoPoint;

public class CameraPosition implements CameraState {
  private final GeoPoint target;
  private final float zoom;
  private final float tilt;
  private final float bearing;
  private final float lookAhead;

  public CameraPosition(GeoPoint target, float zoom, float tilt, float bearing, float lookAhead) {
    this.target = new GeoPoint();
    this.target.set(target);
    this.zoom = zoom;
    this.tilt = tilt;
    this.bearing = bearing;
    this.lookAhead = lookAhead;
  }

  /** A copy of the target point. */
  public GeoPoint getTarget() {
    GeoPoint copy = new GeoPoint();
    copy.set(target);
    return copy;
  }

  public GeoPoint getCenter() {
    return getTarget();
  }

  public float getZoom() {
    return zoom;
  }

  public float getTilt() {
    return tilt;
  }

  public float getViewAngle() {
    return tilt;
  }

  public float getBearing() {
    return bearing;
  }

  public float getLookAhead() {
    return lookAhead;
  }

  public float getOffset() {
    return lookAhead;
  }

  public float getScreenFraction() {
    return lookAhead;
  }

  @Override
  public CameraState resolve(CameraController camera) {
    return this;
  }

  public void writeToBundle(Bundle bundle) {
    bundle.putInt("camera.x", target.getX());
    bundle.putInt("camera.y", target.getY());
    bundle.putFloatArray("camera.view", new float[] {zoom, tilt, bearing, lookAhead});
  }

  /** Reads what writeToBundle wrote; null when the bundle holds no camera. */
  public static CameraPosition fromBundle(Bundle bundle) {
    float[] view = bundle.getFloatArray("camera.view");
    if (view == null || view.length != 4) {
      return null;
    }
    GeoPoint target = new GeoPoint(bundle.getInt("camera.x"), bundle.getInt("camera.y"));
    return new CameraPosition(target, view[0], view[1], view[2], view[3]);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CameraPosition)) {
      return false;
    }
    CameraPosition p = (CameraPosition) o;
    return target.equals(p.target) && Float.compare(zoom, p.zoom) == 0
        && Float.compare(tilt, p.tilt) == 0 && Float.compare(bearing, p.bearing) == 0
        && Float.compare(lookAhead, p.lookAhead) == 0;
  }

  @Override
  public int hashCode() {
    int h = target.hashCode();
    h = h * 31 + Float.floatToIntBits(zoom);
    h = h * 31 + Float.floatToIntBits(tilt);
    h = h * 31 + Float.floatToIntBits(bearing);
    return h * 31 + Float.floatToIntBits(lookAhead);
  }

  @Override
  public String toString() {
    return "[" + target.getLatitude() + "," + target.getLongitude() + " zoom " + zoom + " tilt "
        + tilt + " bearing " + bearing + " lookAhead " + lookAhead + "]";
  }
}
