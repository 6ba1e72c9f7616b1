// Stand-in for the map renderer: the renderer's compass overlay. On the main map (made without a
// corner) it draws nothing: the compass the user sees and taps there is CompassControl, added next
// to it. Navigation places it in a corner with margins: there it draws a compass (a CompassControl)
// and a tap on it goes to its tap listener, as tap() does.
package mapoverlays;

import android.content.res.Resources;
import android.graphics.Canvas;

import camera.Viewport;
import com.google.android.maps.dalrorio.vector.CompassControl;
import com.google.android.maps.dalrorio.vector.CompassPosition;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ScreenCorner;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import geo.GeoPoint;

public class CompassOverlay extends ShowPlaceholderRunnable {
  private final ScreenCorner corner;
  private final CompassControl compass;
  private int marginX;
  private int marginY;
  private OverlayTapListener tapListener;

  public CompassOverlay(Resources resources) {
    this.corner = ScreenCorner.UPPER_LEFT;
    this.compass = null;
  }

  public CompassOverlay(Resources resources, ScreenCorner corner) {
    this.corner = corner;
    this.compass = new CompassControl(resources, corner == ScreenCorner.UPPER_RIGHT
        ? CompassPosition.UPPER_RIGHT : CompassPosition.UPPER_LEFT);
    compass.setEnabled(true);
    compass.setListener(this::tap);
  }

  public void setMargins(int marginX, int marginY) {
    this.marginX = marginX;
    this.marginY = marginY;
    if (compass != null) {
      compass.setMargins(marginX, marginY);
      requestRefresh();
    }
  }

  public void setTapListener(OverlayTapListener listener) {
    tapListener = listener;
  }

  /** A tap on the compass. */
  public void tap() {
    if (tapListener != null) {
      tapListener.onTap();
    }
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    if (compass != null) {
      compass.draw(canvas, viewport);
    }
  }

  @Override
  public boolean isActive() {
    return compass != null;
  }

  @Override
  public boolean hitTest(float x, float y, Viewport viewport) {
    return compass != null && compass.hitTest(x, y, viewport);
  }

  @Override
  public boolean handleTap(float x, float y, GeoPoint point, Viewport viewport) {
    return compass != null && compass.handleTap(x, y, point, viewport);
  }
}
