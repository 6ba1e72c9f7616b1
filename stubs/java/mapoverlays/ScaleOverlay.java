// Stand-in for the map renderer: the scale bar at the bottom left of the map. It shows the
// longest round distance (1, 2 or 5 times a power of ten meters) that fits in 100 dp at the
// view center, with its value in m or km.
package mapoverlays;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import camera.Viewport;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

public class ScaleOverlay extends ShowPlaceholderRunnable {
  private final float density;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ScaleOverlay(Resources resources) {
    density = resources.getDisplayMetrics().density;
    paint.setTextSize(12 * density);
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    float metersPerPixel =
        viewport.getUnitsPerPixel(viewport.getTarget().getY(), viewport.getZoom());
    if (!(metersPerPixel > 0)) {
      return;
    }
    double maxMeters = 100 * density * metersPerPixel;
    double meters = Math.pow(10, Math.floor(Math.log10(maxMeters)));
    if (meters * 5 <= maxMeters) {
      meters *= 5;
    } else if (meters * 2 <= maxMeters) {
      meters *= 2;
    }
    float length = (float) (meters / metersPerPixel);
    float left = 10 * density;
    float bottom = viewport.getHeight() - 10 * density;
    float tick = 6 * density;
    paint.setColor(Color.DKGRAY);
    paint.setStrokeWidth(2 * density);
    canvas.drawLine(left, bottom, left + length, bottom, paint);
    canvas.drawLine(left, bottom, left, bottom - tick, paint);
    canvas.drawLine(left + length, bottom, left + length, bottom - tick, paint);
    String label = meters >= 1000 ? (long) (meters / 1000) + " km" : (long) meters + " m";
    canvas.drawText(label, left + 3 * density, bottom - 4 * density, paint);
  }
}
