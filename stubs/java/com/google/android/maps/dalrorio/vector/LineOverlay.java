// Stand-in for the renderer's line overlay: a polyline of world points drawn with a width in
// pixels and a color, plainly on the canvas (no GL meshes or textures).
package com.google.android.maps.dalrorio.vector;

import android.graphics.Paint;
import android.graphics.Path;

import camera.Camera;
import geo.PointList;
import render.RenderContext;

public class LineOverlay {
  private final PointList points;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /** The last argument is the GL texture of the line, which the plain renderer does not use. */
  public LineOverlay(PointList points, int width, int color, Object texture) {
    this.points = points;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(width);
    paint.setColor(color);
  }

  public void draw(RenderContext context, Camera camera, Viewpoint viewpoint) {
    Path path = new Path();
    float[] xy = new float[2];
    for (int i = 0; i < points.size(); i++) {
      camera.toScreen(points.get(i), xy);
      if (i == 0) {
        path.moveTo(xy[0], xy[1]);
      } else {
        path.lineTo(xy[0], xy[1]);
      }
    }
    context.getCanvas().drawPath(path, paint);
  }
}
