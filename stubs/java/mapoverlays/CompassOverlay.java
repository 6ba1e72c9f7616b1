// Stand-in for the map renderer: the renderer's compass overlay of the main map. The compass the
// user sees and taps is CompassControl, added next to it; this overlay draws nothing of its own.
// Navigation places it in a corner with margins and gives it a tap listener, which tap() calls.
package mapoverlays;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ScreenCorner;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

public class CompassOverlay extends ShowPlaceholderRunnable {
  private final ScreenCorner corner;
  private int marginX;
  private int marginY;
  private OverlayTapListener tapListener;

  public CompassOverlay(Resources resources) {
    this(resources, ScreenCorner.UPPER_LEFT);
  }

  public CompassOverlay(Resources resources, ScreenCorner corner) {
    this.corner = corner;
  }

  public void setMargins(int marginX, int marginY) {
    this.marginX = marginX;
    this.marginY = marginY;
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
}
