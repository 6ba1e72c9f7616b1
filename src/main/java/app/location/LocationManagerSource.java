package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import lorleto.SimpleProtos;
import lorleto.TripProtos;

/**
 * Fixes of one of the platform's location providers ("gps", "network"), delivered on the main
 * thread to the listener that {@link #setListening} names.
 */
public class LocationManagerSource implements LocationSource {
  private final LocationManager locationManager;
  private final String provider;
  private LocationListener listener;

  public LocationManagerSource(LocationManager locationManager, String provider) {
    this.locationManager = locationManager;
    this.provider = provider;
  }

  @Override
  public synchronized void setListening(boolean listenForFixes, LocationListener listener) {
    if (!listenForFixes) {
      startUpdates();
      return;
    }
    try {
      locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
      this.listener = listener;
    } catch (IllegalArgumentException e) {
      // The device has no such provider: no fixes come.
    }
  }

  /**
   * NetworkLocationProvider calls this on its stop path (AbstractLocationProvider.resume): the
   * updates that setListening began end here.
   */
  @Override
  public synchronized void startUpdates() {
    if (listener != null) {
      locationManager.removeUpdates(listener);
      listener = null;
    }
  }

  /**
   * The fix as location extras: field 7 holds one encoded TripProtos.valueType record with the
   * fix's point (field 1, E6), which a location report may rewrite.
   */
  @Override
  public byte[] encodeFix(Location location) {
    return encode(location);
  }

  /** The location extras of a fix, as {@link #encodeFix} gives them. */
  public static byte[] encode(Location location) {
    ProtoBuf point = new ProtoBuf(SimpleProtos.recordType);
    point.setInt(1, (int) Math.round(location.getLatitude() * 1e6));
    point.setInt(2, (int) Math.round(location.getLongitude() * 1e6));
    ProtoBuf record = new ProtoBuf(TripProtos.valueType);
    record.setProtoBuf(1, point);
    ProtoBuf extras = new ProtoBuf(lorleto.SessionProtos.sessionType);
    extras.addBytes(7, record.toByteArray());
    return extras.toByteArray();
  }
}
