// Stand-in for the map renderer: the renderer's compass overlay of the main map. The compass the
// user sees and taps is CompassControl, added next to it; this overlay draws nothing of its own.
package mapoverlays;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

public class CompassOverlay extends ShowPlaceholderRunnable {
  public CompassOverlay(Resources resources) {
  }
}
