package app.location;

import android.location.Location;

import com.google.googlenav.common.Config;

/**
 * Contains a snapshot of the current location state
 * provided by a single LocationProvider instance.
 */
public class LocationStatus {
  /** Whether the provider is enabled */
  private boolean enabled;

  /** Whether the LocationProvider can be enabled by app settings */
  private boolean canEnable;

  /** The latest location fix, or null if none exists */
  private GmmLocation fix;

  /** The last known location, or null if none exists */
  private GmmLocation lastKnownLocation;

  public LocationStatus(
      boolean enabled,
      boolean canEnable,
      GmmLocation fix,
      GmmLocation lastKnownLocation) {
    this.enabled = enabled;
    this.canEnable = canEnable;
    this.fix = fix;
    this.lastKnownLocation = lastKnownLocation;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("");
    sb.append("  Enabled:").append(enabled);
    sb.append("  Can be enabled by settings:").append(canEnable);
    // The last known location is printed only alongside a fix, never on its own.
    if (fix == null) {
      sb.append("\n  No fix");
    } else {
      sb.append("  Accuracy:").append(GmmLocation.getAccuracyOr((Location) fix));
      // Age is in milliseconds against the config clock; it is negative when the fix time lies
      // ahead of that clock.
      sb.append("\n  Age:").append(Config.get().getClock().currentTimeMillis() - fix.getTime());
      sb.append("\n  Fix:").append(fix.getPoint());
      if (lastKnownLocation != null) {
        sb.append(" LKL:");
        sb.append(lastKnownLocation.getPoint());
      }
    }
    return sb.toString();
  }

  /** Returns whether the provider is enabled */
  public boolean isEnabled() {
    return enabled;
  }
}
