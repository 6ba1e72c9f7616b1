/*
 * Tracks one provider's latest location and pushes each update to registered listeners, while
 * subclasses supply the actual fixes through poll() and a stop hook through onResume(). start2()
 * launches a worker thread that runs poll(). resume() sets the volatile stopped flag, wakes
 * anything waiting on lock, calls onResume() and saves the current location. A fix counts as fresh
 * for 12 minutes (720000 ms), and it is kept in preferences under a per-class key so that a new
 * instance picks it up once and then erases it.
 */
package app.location;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractLocationProvider implements ProviderSource, Runnable {
  /**
   * Latest fix; it is replaced only by updateLocation and set to null by clearLocation, which
   * staleness expiry also calls.
   */
  protected GmmLocation location;
  protected boolean started = false;
  /**
   * True while no worker thread is marked running; it is read by the polling thread, hence
   * volatile, and changed only inside the synchronized start2() and resume().
   */
  protected volatile boolean stopped = true;
  /**
   * Monitor that subclasses can wait on; resume() calls notifyAll on it so that a blocked poll()
   * can notice the stopped flag.
   */
  protected final Object lock = new Object();
  protected long timeoutMillis = 5000;
  private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
  protected boolean enabled;

  protected AbstractLocationProvider(boolean enabled) {
    this.enabled = enabled;
    // Field initialisers have already created the empty listener list, so a restored fix updates
    // location and enabled but reaches no listener.
    loadLastLocation();
  }

  @Override
  public void addListener(ProviderListener listener) {
    this.listeners.add(listener);
  }

  @Override
  public abstract String getProviderName();

  @Override
  public ProtoBuf getExtras() {
    return null;
  }

  private void loadLastLocation() {
    this.location = null;
    DataInput input = Config.getInstance().getPersistenceHelper().readPreferenceAsDataInput(this.lastLocationKey());
    if(input != null) {
      try {
        long time = input.readLong();
        // A stored location older than 12 minutes is ignored
        if(this.getClock().now() - time < 720000L) {
          int accuracy = input.readInt();
          LatLng point = LatLng.read(input);
          if(point != null) {
            GmmLocation restored = (new GmmLocationBuilder()).setProvider(this.getProviderName()).setPoint(point).setAccuracy((float)accuracy).setTime(time).build();
            this.notifyListeners(restored);
          }
        }
      } catch (IOException e) {
        ;
      }

      // Reached after every read attempt, whether stale, restored or failed, so a saved fix is
      // offered at most once.
      Config.getInstance().getPreferenceStore().writePreference(this.lastLocationKey(), (byte[])null);
    }
  }

  private String lastLocationKey() {
    // Keyed by the runtime class name, so each subclass keeps its own saved fix.
    return "LastLocation_" + this.getClass().getName();
  }

  private void saveLastLocation() {
    // Only a fix younger than 12 minutes is written, and its accuracy is truncated to an int.
    if(this.hasRecentLocation()) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutput output = new DataOutputStream(stream);

      try {
        output.writeLong(this.location.getTime());
        output.writeInt((int)this.location.getAccuracy());
        LatLng.write(this.location.getPoint(), output);
        Config.getInstance().getPreferenceStore().writePreference(this.lastLocationKey(), stream.toByteArray());
      } catch (IOException e) {
        ;
      }
    }

  }

  private void expireStaleLocation() {
    // Clears only while enabled, and the test is strictly greater, so a fix exactly 720000 ms old
    // is kept here even though hasRecentLocation already calls it not recent.
    if(this.enabled && this.location != null && this.getClock().now() - this.location.getTime() > 720000L) {
      this.clearLocation();
    }

  }

  protected int getAccuracyOrDefault() {
    this.expireStaleLocation();
    // Returns 99999 when the provider is disabled or has no fix or no accuracy; an accuracy of
    // 12.7 yields 12.
    return this.enabled && this.location != null && this.location.hasAccuracy()?(int)this.location.getAccuracy():99999;
  }

  public void clearLocation() {
	  this.location = null;
  }

  @Override
  public ProtoBuf getStatus() {
    return null;
  }

  @Override
  public boolean isAvailable() {
    return this.enabled;
  }

  @Override
  public boolean requiresNetwork() {
    return false;
  }

  @Override
  public boolean requiresCell() {
    return false;
  }

  @Override
  public boolean requiresNetworkOnly() {
    return this.requiresNetwork() && !this.requiresCell();
  }

  @Override
  public boolean requiresSatellite() {
    return false;
  }

  @Override
  public boolean isPassive() {
    return false;
  }

  @Override
  public boolean hasRecentLocation() {
    return this.location != null && this.getClock().now() - this.location.getTime() < 720000L;
  }

  @Override
  public synchronized void resume() {
    if(!this.stopped) {
      // Setting stopped before notifyAll lets a waiting poll() see the flag when it wakes; the
      // guard makes repeat calls do nothing.
      this.stopped = true;
      synchronized (this.lock) {
        this.lock.notifyAll();
      }

      this.onResume();
      this.saveLastLocation();
    }
  }

  protected abstract void onResume();

  protected abstract void poll();

  @Override
  public synchronized void start2() {
    // A thread starts only when none is marked running, so repeated calls do not spawn duplicates.
    if(this.stopped) {
      this.stopped = false;
      (new Thread(this, "BaseLocationProvider")).start();
    }

  }

  @Override
  public void run() {
    try {
      this.poll();
    } catch (SecurityException e) {
        // A SecurityException from poll() is reported to listeners as error code 3 and ends the
        // thread.
        this.notifyError(3);
    }

  }

  protected final void notifyListeners(GmmLocation newLocation) {
    // Listeners get the point of the previous fix, or null for the first one, and not the new fix,
    // which they can read through getLocation().
    GmmLocation previous = this.updateLocation(newLocation);
    LatLng point = previous != null?previous.getPoint():null;
    synchronized (this.listeners) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
        ProviderListener listener = (ProviderListener)iterator.next();
        listener.onLocationUpdate(point, this);
      }

    }
  }

  private GmmLocation updateLocation(GmmLocation newLocation) {
    if(newLocation != null) {
      if(!newLocation.isTimeSet()) {
        // A fix without a time is copied with the current clock time, and one without a provider
        // is copied with this provider's name.
        newLocation = (new GmmLocationBuilder()).copyFrom(newLocation).setTime(this.getClock().now()).build();
      }

      if(newLocation.getProvider() == null) {
        newLocation = (new GmmLocationBuilder()).copyFrom(newLocation).setProvider(this.getProviderName()).build();
      }
    }

    GmmLocation previous = this.location;
    if(newLocation != null) {
      this.location = newLocation;
    }

    // Every call, even one with null, marks the provider enabled.
    this.enabled = true;
    return previous;
  }

  public void notifyError(int error) {
    synchronized(this.listeners) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
        ProviderListener listener = (ProviderListener)iterator.next();
        listener.onItemUpdate(error, this);
      }

    }
  }

  @Override
  public GmmLocation getLocation() {
    return this.location;
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  public Clock getClock() {
    return Config.getInstance().getClock();
  }

  @Override
  public GmmLocation getCachedLocation() {
    return null;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.append(this.getClass().getSimpleName()).append("[").append("enabled: ").append(this.enabled).append(", ").append("location: ").append(this.location).append("]").toString();
  }

}
