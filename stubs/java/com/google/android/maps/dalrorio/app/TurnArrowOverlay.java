// Stand-in for the map renderer: the arrow drawn on the route at the next turn (a near-white line
// along the route into and out of the step's point, with a head); a tap on it goes to its tap
// listener (tap()).
package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import camera.Viewport;
import geo.GeoPoint;
import geo.PointList;

import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

import directions.RoadGraph;
import directions.RouteStep;

public class TurnArrowOverlay extends ShowPlaceholderRunnable {
  /** The arrow's color, a white apart from the streets'. */
  public static final int COLOR = Color.rgb(0xfa, 0xfa, 0xfa);
  private RoadGraph route;
  private RouteStep step;
  private OverlayTapListener tapListener;

  public TurnArrowOverlay(RoadGraph route, RouteStep step) {
    setStep(route, step);
  }

  public void setStep(RoadGraph route, RouteStep step) {
    this.route = route;
    this.step = step;
    requestRefresh();
  }

  public RouteStep getStep() {
    return step;
  }

  public void setTapListener(OverlayTapListener listener) {
    tapListener = listener;
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float density = Resources.getSystem().getDisplayMetrics().density;
  /** Where the arrow was drawn last (screen x and y of the turn), NaN before. */
  private final float[] at = {Float.NaN, Float.NaN};

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    PointList points = route == null || step == null ? null : route.getPoints();
    if (points == null || points.size() < 2) {
      return;
    }
    int i = Math.max(0, Math.min(points.size() - 1, step.getPoint()));
    viewport.toScreen(points.get(i), at);
    float length = 30 * density;
    float[] in = along(viewport, at, points.get(Math.max(0, i - 1)), length);
    float[] out = along(viewport, at, points.get(Math.min(points.size() - 1, i + 1)), length);
    Path path = new Path();
    path.moveTo(in[0], in[1]);
    path.lineTo(at[0], at[1]);
    path.lineTo(out[0], out[1]);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeWidth(5 * density);
    paint.setColor(COLOR);
    canvas.drawPath(path, paint);
    // The head at the outgoing end, pointing away from the turn.
    float dx = (out[0] - at[0]) / length;
    float dy = (out[1] - at[1]) / length;
    float h = 10 * density;
    Path head = new Path();
    head.moveTo(out[0] + dx * h, out[1] + dy * h);
    head.lineTo(out[0] - dy * h, out[1] + dx * h);
    head.lineTo(out[0] + dy * h, out[1] - dx * h);
    head.close();
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(head, paint);
  }

  /** The screen point the length away from the turn toward the route point (the turn if equal). */
  private static float[] along(Viewport viewport, float[] from, GeoPoint toward, float length) {
    float[] xy = new float[2];
    viewport.toScreen(toward, xy);
    float dx = xy[0] - from[0];
    float dy = xy[1] - from[1];
    float d = (float) Math.hypot(dx, dy);
    return d < 1e-3f ? new float[] {from[0], from[1]}
        : new float[] {from[0] + dx / d * length, from[1] + dy / d * length};
  }

  public void tap() {
    if (tapListener != null) {
      tapListener.onTap();
    }
  }
}
