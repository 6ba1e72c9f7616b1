// Stand-in for the map renderer: the compass drawn in a top corner of the map, a circle with a
// needle that points to north as the camera turns. A tap on it tells its listener.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import camera.Viewport;
import geo.GeoPoint;

public class CompassControl extends ShowPlaceholderRunnable {
  /** Told when the user taps the compass. */
  public interface Listener {
    void onCompassTap();
  }

  private final float density;
  private final CompassPosition position;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private volatile int marginX;
  private volatile int marginY;
  private volatile boolean enabled;
  private volatile Listener listener;
  private float centerX = Float.NaN;
  private float centerY = Float.NaN;

  public CompassControl(Resources resources, CompassPosition position) {
    this.density = resources.getDisplayMetrics().density;
    this.position = position;
  }

  /** The compass's distance in pixels from the side and the top of the map. */
  public void setMargins(int x, int y) {
    marginX = x;
    marginY = y;
    requestRefresh();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    requestRefresh();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private float radius() {
    return 18 * density;
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    if (!enabled) {
      return;
    }
    float r = radius();
    float pad = 8 * density;
    centerX = position == CompassPosition.UPPER_RIGHT
        ? viewport.getWidth() - marginX - pad - r : marginX + pad + r;
    centerY = marginY + pad + r;
    // North on screen: from the target toward a point north of it.
    GeoPoint target = viewport.getTarget();
    float[] a = new float[2];
    float[] b = new float[2];
    viewport.toScreen(target, a);
    viewport.toScreen(new GeoPoint(target.getX(), target.getY() + (1 << 16)), b);
    float degrees = (float) Math.toDegrees(Math.atan2(b[0] - a[0], a[1] - b[1]));
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.argb(0xdd, 0xff, 0xff, 0xff));
    canvas.drawCircle(centerX, centerY, r, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(density);
    paint.setColor(Color.GRAY);
    canvas.drawCircle(centerX, centerY, r, paint);
    canvas.save();
    canvas.rotate(degrees, centerX, centerY);
    paint.setStyle(Paint.Style.FILL);
    float w = r / 4;
    float l = r * 0.8f;
    Path north = new Path();
    north.moveTo(centerX - w, centerY);
    north.lineTo(centerX, centerY - l);
    north.lineTo(centerX + w, centerY);
    north.close();
    paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
    canvas.drawPath(north, paint);
    Path south = new Path();
    south.moveTo(centerX - w, centerY);
    south.lineTo(centerX, centerY + l);
    south.lineTo(centerX + w, centerY);
    south.close();
    paint.setColor(Color.GRAY);
    canvas.drawPath(south, paint);
    canvas.restore();
  }

  @Override
  public boolean isActive() {
    return enabled;
  }

  private boolean hits(float x, float y) {
    float dx = x - centerX;
    float dy = y - centerY;
    float r = radius();
    return dx * dx + dy * dy <= r * r;
  }

  @Override
  public boolean hitTest(float x, float y, Viewport viewport) {
    return enabled && hits(x, y);
  }

  @Override
  public boolean handleTap(float x, float y, geo.GeoPoint point, Viewport viewport) {
    if (!enabled || !hits(x, y)) {
      return false;
    }
    Listener l = listener;
    if (l != null) {
      l.onCompassTap();
    }
    return true;
  }
}
