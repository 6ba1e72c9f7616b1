/*
 * Starts location updates, switches fix delivery to a listener on or off, and encodes a fix as
 * bytes.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;

public interface LocationSource {
  void startUpdates();
  void setListening(boolean listenForFixes, LocationListener listener);
  /**
   * NetworkLocationProvider parses the returned bytes as location extras; a null result means no
   * extras.
   */
  byte[] encodeFix(Location location);
}
