// Stand-in for the map renderer: the line of one route on the navigation map (the selected one
// or an alternative), drawn plainly: the selected route, the one driven, in blue (a darker blue as
// the overview line) over the others, an alternative in grey.
package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import camera.Viewport;
import geo.PointList;

import com.google.android.maps.dalrorio.vector.ScaleMapper;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import com.google.android.maps.dalrorio.vector.VectorMapView;

import directions.RoadGraph;

public class RoutePolylineOverlay extends ShowPlaceholderRunnable {
  /** The selected route's color. */
  public static final int COLOR = Color.rgb(0x3b, 0x82, 0xf6);
  /** An alternative route's color. */
  public static final int ALTERNATIVE_COLOR = Color.rgb(0x9e, 0x9e, 0x9e);
  private final RoadGraph route;
  private ScaleMapper type = ScaleMapper.POLYLINE;
  private boolean hideAlternatives;
  private final float density;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public RoutePolylineOverlay(Resources resources, RoadGraph route) {
    this.route = route;
    this.density = resources.getDisplayMetrics().density;
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    PointList points = route.getPoints();
    if (isHidden() || points == null || points.size() < 2) {
      return;
    }
    Path path = new Path();
    float[] xy = new float[2];
    for (int i = 0; i < points.size(); i++) {
      viewport.toScreen(points.get(i), xy);
      if (i == 0) {
        path.moveTo(xy[0], xy[1]);
      } else {
        path.lineTo(xy[0], xy[1]);
      }
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(6 * density);
    paint.setColor(!isOnTop() ? ALTERNATIVE_COLOR
        : type == ScaleMapper.ROUTE_OVERVIEW_POLYLINE ? Color.rgb(0x1a, 0x4f, 0xa8)
        : COLOR);
    canvas.drawPath(path, paint);
  }

  /** Whether this is the route driven: the one the navigation map shows selected. */
  @Override
  public boolean isOnTop() {
    VectorMapView view = getMapView();
    return view != null && ((NavigationMapView) view).getRouteIndex() == route.getIndex();
  }

  public RoadGraph getRoute() {
    return route;
  }

  public void setOverlayType(ScaleMapper type) {
    this.type = type;
    requestRefresh();
  }

  @Override
  public ScaleMapper getRenderType() {
    return type;
  }

  /** Alternative routes (index above 0) are not drawn while this is set. */
  public void setHideAlternatives(boolean hide) {
    hideAlternatives = hide;
    requestRefresh();
  }

  public boolean isHidden() {
    return hideAlternatives && route.getIndex() > 0;
  }
}
