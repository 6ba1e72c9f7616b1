package com.google.googlenav.prefetch.android;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;

import geo.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The app's one source of prefetch areas: places recorded (from the app or from allowed apps'
 * prefetch intents) between a reset and a finish become the areas the next prefetch covers.
 */
public final class PrefetchAreaProvider {
  private static final AreaSource SOURCE = new AreaSource();

  private PrefetchAreaProvider() {
  }

  public static PrefetchAreaSource getAreaSource() {
    return SOURCE;
  }

  private static final class AreaSource implements PrefetchAreaSource {
    /** Places recorded since the last reset, not yet finished. */
    private final List<LatLng> recording = new ArrayList<LatLng>();
    private final Vector<LatLng> areas = new Vector<LatLng>();

    @Override
    public synchronized void reset() {
      recording.clear();
    }

    @Override
    public synchronized void recordEvent(LatLng location, int kind, String source) {
      recording.add(location);
    }

    @Override
    public synchronized void finish() {
      for (LatLng location : recording) {
        if (!areas.contains(location)) {
          areas.add(location);
        }
      }
      recording.clear();
    }

    @Override
    public synchronized void cancel() {
      recording.clear();
      areas.clear();
    }

    @Override
    public synchronized Vector getAreas() {
      return new Vector<LatLng>(areas);
    }

    @Override
    public synchronized String toString() {
      return "areas=" + areas.size();
    }
  }
}
