/*
 * Fixes from the location manager or the orientation sensor enter through dispatch(), and
 * played-back fixes enter through replay(). Both copy the provider's listener list under the lock
 * and call the listeners outside it. registerListener starts a provider's source only for that
 * provider's first listener, and shutdown() removes every source and listener so that later
 * registrations start over.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the device's location fixes to the navigation's listeners, by provider: "gps" and
 * "network" from the location manager, "android_orientation" from the orientation sensor (as a
 * fix whose bearing is the azimuth). While a replay thread runs, the device's fixes are held back
 * (the replay supplies the fixes).
 */
public class LocationDispatcher {
  public static final String ORIENTATION = "android_orientation";

  private final LocationManager locationManager;
  private final SensorManager sensorManager;
  /**
   * Listeners by provider name. A key with a list means start() has already been tried for that
   * provider, even if it found no source.
   */
  private final Map<String, List<LocationListener>> listeners =
      new HashMap<String, List<LocationListener>>();
  /**
   * Location manager callbacks by provider, kept so that shutdown() can remove their updates.
   */
  private final Map<String, LocationListener> sources = new HashMap<String, LocationListener>();
  private SensorEventListener orientationSource;
  private Thread replayThread;

  public LocationDispatcher(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  public synchronized void registerListener(String provider, LocationListener listener) {
    List<LocationListener> list = listeners.get(provider);
    if (list == null) {
      list = new ArrayList<LocationListener>();
      listeners.put(provider, list);
      // Runs only for a provider's first listener. If start() finds no sensor or provider, the
      // empty list stays, so start() is not tried again until shutdown() clears the map.
      start(provider);
    }
    list.add(listener);
  }

  public synchronized void setReplayThread(Thread replayThread) {
    this.replayThread = replayThread;
    if (replayThread instanceof playback.ReplayThread) {
      ((playback.ReplayThread) replayThread).setLocationSink(this::replay);
    }
  }

  /** A fix played back from an event log: it goes to the provider's listeners like a real one. */
  private void replay(Location location) {
    List<LocationListener> targets;
    synchronized (this) {
      // Unlike dispatch(), there is no replay-thread check here, so played-back fixes reach
      // listeners while device fixes are held back.
      List<LocationListener> list = listeners.get(location.getProvider());
      if (list == null) {
        return;
      }
      // Copied so that listeners run outside the lock, and one that registers another listener
      // cannot disturb the iteration.
      targets = new ArrayList<LocationListener>(list);
    }
    for (LocationListener l : targets) {
      l.onLocationChanged(location);
    }
  }

  public synchronized void shutdown() {
    for (LocationListener source : sources.values()) {
      locationManager.removeUpdates(source);
    }
    // Cleared together with listeners so that a later registerListener starts a fresh source.
    sources.clear();
    if (orientationSource != null && sensorManager != null) {
      sensorManager.unregisterListener(orientationSource);
      orientationSource = null;
    }
    listeners.clear();
  }

  @SuppressWarnings("deprecation")
  private void start(final String provider) {
    if (ORIENTATION.equals(provider)) {
      if (sensorManager == null) {
        return;
      }
      Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
      if (sensor == null) {
        return;
      }
      orientationSource = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
          Location l = new Location(ORIENTATION);
          l.setTime(System.currentTimeMillis());
          // For the orientation sensor, values[0] is the azimuth in degrees, carried as the fix's
          // bearing.
          l.setBearing(event.values[0]);
          dispatch(l);
        }

        @Override
        public void onAccuracyChanged(Sensor s, int accuracy) {
        }
      };
      sensorManager.registerListener(orientationSource, sensor, SensorManager.SENSOR_DELAY_UI);
      return;
    }
    // For an unknown provider nothing is started, and its listeners stay registered without ever
    // hearing a fix.
    if (locationManager == null || !locationManager.getAllProviders().contains(provider)) {
      return;
    }
    LocationListener source = location -> dispatch(location);
    sources.put(provider, source);
    // A minimum time of 0 and a minimum distance of 0 ask for every fix, and callbacks arrive on
    // the main looper.
    locationManager.requestLocationUpdates(provider, 0L, 0f, source, Looper.getMainLooper());
  }

  private void dispatch(Location location) {
    List<LocationListener> targets;
    synchronized (this) {
      // While the replay thread is alive, device fixes are dropped, not queued.
      if (replayThread != null && replayThread.isAlive()) {
        return;
      }
      List<LocationListener> list = listeners.get(location.getProvider());
      if (list == null) {
        return;
      }
      targets = new ArrayList<LocationListener>(list);
    }
    for (LocationListener l : targets) {
      l.onLocationChanged(location);
    }
  }
}
