/*
 * Extends the vector map controller so both zoom entry points count a gesture on the shared
 * counter before delegating. The pinch path also sends its scale and x position to the view's
 * stats collector.
 */
package app.map.view;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.bk_2;
import com.google.googlenav.android.GestureCounter;

/**
 * The vector map controller used by {@link PrefetchMapView}.
 */
class ZoomAwareController extends bk_2 {
  final PrefetchMapView outer;

  ZoomAwareController(PrefetchMapView prefetchMapView, Resources res) {
    super(res);
    outer = prefetchMapView;
  }

  @Override
  public float b(float dscale, float sx, float sy) {
    GestureCounter.INSTANCE.countGesture();
    // The casts truncate, so a scale of 1.8 at x 240.6 is logged as 1 and 240.
    outer.statsCollector.logPinch((int) dscale, (int) sx);
    return super.b(dscale, sx, sy);
  }

  @Override
  public void b(float scale, int duration) {
    GestureCounter.INSTANCE.countGesture();
    super.b(scale, duration);
  }
}
