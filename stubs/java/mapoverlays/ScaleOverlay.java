// Stand-in for the map renderer: the scale bar overlay of the vector map. The stand-in draws the
// app's own scale bar (com.google.googlenav.ui.ScaleBarOverlay) under the app's map projection,
// on the map view's canvas.
package mapoverlays;

import android.content.res.Resources;
import android.graphics.Canvas;

import camera.Viewport;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.MapContext;
import com.google.googlenav.ui.ScaleBarOverlay;

public class ScaleOverlay extends ShowPlaceholderRunnable {
  public ScaleOverlay(Resources resources) {
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    AndroidContext context = AndroidContext.getInstance();
    MapContext mapContext = context == null ? null : context.getMapContext();
    ScaleBarOverlay scaleBar = ScaleBarOverlay.getInstance();
    scaleBar.updateScale(mapContext == null ? null
        : new map.Projection(mapContext.getMapController()), false);
    scaleBar.draw(new graphics.GraphicsContext(canvas), true);
  }
}
