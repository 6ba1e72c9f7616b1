// Stand-in for the map renderer: the renderer's own my-location layer (getDisplayState). It keeps
// the styles, sizes and kind the app gives it and draws the car plainly where the position
// tracker puts it: a chevron pointing the way it heads (blue by day, light blue by night).
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import camera.Viewport;
import geo.GeoPoint;
import geo.ScreenInfo;

public class DisplayState extends MapCamera {
  /** The car's color by day. */
  public static final int COLOR = Color.rgb(0x1a, 0x4f, 0xa8);
  private LocationStyle dayStyle;
  private LocationStyle nightStyle;
  private float size;
  private ScaleMapper overlayType;

  public void setStyles(LocationStyle day, LocationStyle night) {
    dayStyle = day;
    nightStyle = night;
  }

  public void setDimensions(float size, int startPercent, int endPercent) {
    this.size = size;
  }

  public void setOverlayType(ScaleMapper type) {
    overlayType = type;
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    ScreenInfo screen = getScreenInfo();
    GeoPoint position = screen.getPosition();
    if (!screen.isValid() || position == null) {
      return;
    }
    float[] at = new float[2];
    float[] ahead = new float[2];
    viewport.toScreen(position, at);
    viewport.toScreen(position.add(GeoPoint.fromBearing(screen.getBearing(), 1 << 12)), ahead);
    float dx = ahead[0] - at[0];
    float dy = ahead[1] - at[1];
    float d = (float) Math.hypot(dx, dy);
    if (d < 1e-3f) {
      dx = 0;
      dy = -1;
    } else {
      dx /= d;
      dy /= d;
    }
    float r = size > 0 ? size / 2 : 12 * Resources.getSystem().getDisplayMetrics().density;
    Path chevron = new Path();
    chevron.moveTo(at[0] + dx * r, at[1] + dy * r);
    chevron.lineTo(at[0] - dx * r - dy * r * 0.8f, at[1] - dy * r + dx * r * 0.8f);
    chevron.lineTo(at[0] - dx * r * 0.4f, at[1] - dy * r * 0.4f);
    chevron.lineTo(at[0] - dx * r + dy * r * 0.8f, at[1] - dy * r - dx * r * 0.8f);
    chevron.close();
    boolean night = renderer() != null && renderer().getDrawMode() == DrawMode.NIGHT;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(night ? Color.rgb(0x8a, 0xb4, 0xf8) : COLOR);
    canvas.drawPath(chevron, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2);
    paint.setColor(Color.WHITE);
    canvas.drawPath(chevron, paint);
  }

  @Override
  public ScaleMapper getRenderType() {
    return overlayType;
  }
}
