package app.location;

import geo.LatLng;

/**
 * Receives fixes and errors from a {@link ProviderSource}.
 */
public interface ProviderListener {
  /** A new fix; {@code previous} is the point of the fix it replaces, or {@code null}. */
  void onLocationUpdate(LatLng previous, ProviderSource provider);

  /** A status or error code from the source. */
  void onItemUpdate(int code, ProviderSource provider);
}
