package app.location;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import geo.LatLng;

/**
 * Holds weak references to location update listeners and notifies them of location updates.
 */
class LocationListenerRegistry implements LocationListeners {
  /**
   * The listener set.
   * <p>
   * Using a weak hash map to replicate the behavior of a weak hash set; the values are unused.
   */
  private final Map listeners = Collections.synchronizedMap(new WeakHashMap());

  @Override
  public void addListener(final LocationUpdateListener listener) {
    // Keys are weak, so a listener referenced only here can be collected and silently stop
    // receiving updates. WeakHashMap also accepts a null key.
    listeners.put(listener, null);
  }

  @Override
  public void removeListener(final LocationUpdateListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void notifyLocationUpdate(final LatLng myLocation, final LocationProvider locProvider) {
    Set listenerSet;
    synchronized (listeners) {
      // Iterating a synchronized map's key view requires holding its lock. The copy lets callbacks
      // run outside the lock and add or remove listeners meanwhile.
      listenerSet = new HashSet(listeners.keySet());
    }
    for (final Object element : listenerSet) {
      LocationUpdateListener listener = (LocationUpdateListener) element;
      // Guards against a null key stored by addListener(null).
      if (null != listener) {
        listener.onLocationUpdate(myLocation, locProvider);
      }
    }
  }

  @Override
  public void notifyItemUpdate(final int startIndex, final LocationProvider locationProvider) {
    Set listenerSet;
    synchronized (listeners) {
      listenerSet = new HashSet(listeners.keySet());
    }
    for (final Object element : listenerSet) {
      LocationUpdateListener listener = (LocationUpdateListener) element;
      if (null != listener) {
        listener.onItemUpdate(startIndex, locationProvider);
      }
    }
  }
}
