/*
 * Gives the areas to prefetch. The service resets it on initialize, calls finish before each run
 * and copies getAreas into requests.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import java.util.Vector;

public abstract interface PrefetchAreaSource
{
  public abstract void reset();

  public abstract void recordEvent(geo.LatLng location, int paramInt, String paramString);

  public abstract void finish();

  /** Forgets all areas, recorded or being recorded. */
  public abstract void cancel();

  public abstract Vector getAreas();
}
