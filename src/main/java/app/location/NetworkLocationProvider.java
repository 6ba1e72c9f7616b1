package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import eventlog.DebugLog;
import lorleto.SessionProtos;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;

/**
 * A LocationProvider for the "network" provider, fed with fixes through a
 * {@link LocationSource}.
 */
public class NetworkLocationProvider extends SystemLocationProvider
    implements LocationListener {

  private final LocationSource fixEncoder;
  protected FirstFixLogger firstFixLogger;

  private GmmLocation lastFix = null;

  public NetworkLocationProvider(Context context, LocationSource fixEncoder) {
    super(true);
    this.fixEncoder = fixEncoder;
  }


  @Override
  public String getProviderName() {
    return "network";
  }

  /**
   * Starts updates on the source and clears the current location.
   */
  @Override protected void onResume() {
    synchronized (this) {
      fixEncoder.startUpdates();
    }
    // Runs after the lock on this is released.
    clearLocation();
  }

  /**
   * Starts a new first-fix log and sets this provider as the source's listener.
   */
  @Override protected void poll() {
    // A fresh logger per poll, so fl and ff measure from this poll.
    firstFixLogger = new FirstFixLogger("");
    synchronized (this) {
      // Listening is requested only while started is false.
      fixEncoder.setListening(!started, this);
    }
  }

  @Override public void onLocationChanged(Location location) {
    handleLocation(location);
  }

  @Override public void onStatusChanged(String provider, int status, Bundle extras) {
    // Do nothing.
  }

  @Override public void onProviderEnabled(String provider) {
    // Do nothing.
  }

  @Override public void onProviderDisabled(String provider) {
    // Do nothing.
  }

  protected void handleLocation(Location location) {
    GmmLocation fix = null;
    if (location != null) {
      // A null location becomes a null fix, which updateLocation ignores.
      fix = new GmmLocationBuilder().copyFrom(location).build();
    }
    updateLocation(fix);
  }

  /**
   * Logs, stores and publishes a non-null fix.
   */
  protected void updateLocation(GmmLocation fix) {
    if (fix != null) {
      // firstFixLogger must exist, so poll has to run before the first fix arrives.
      firstFixLogger.logFirstFix(fix);
      lastFix = fix;
      // Listeners get the same object that getCachedLocation returns.
      notifyListeners(lastFix);
    }
  }

  @Override
  public GmmLocation getCachedLocation() {
    return lastFix;
  }

  @Override
  public synchronized ProtoBuf getExtras() {
    // Stays null when there is no fix yet, the encoder returns null, or parsing fails; a parse
    // failure is logged.
    ProtoBuf extras = null;
    if (fixEncoder != null && lastFix != null) {
      byte[] encoded = fixEncoder.encodeFix(lastFix);
      if (encoded != null) {
        try {
          extras = new ProtoBuf(SessionProtos.LOCATION_EXTRAS).parse(encoded);
        } catch (IOException ioe) {
          DebugLog.log("RMI", ioe);
        }
      }
    }
    return extras;
  }
}
