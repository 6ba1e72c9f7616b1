package app.location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One source of fixes that {@link LocationProvider} merges (e.g. a system location provider).
 */
public interface ProviderSource {
  void addListener(ProviderListener listener);

  String getProviderName();

  /** Status proto of this source, or {@code null}. */
  ProtoBuf getStatus();

  /** Extras of the current fix as a proto, or {@code null}. */
  ProtoBuf getExtras();

  boolean isAvailable();

  boolean isEnabled();

  boolean isPassive();

  boolean requiresNetwork();

  boolean requiresNetworkOnly();

  boolean requiresCell();

  boolean requiresSatellite();

  boolean hasRecentLocation();

  GmmLocation getLocation();

  /** The fix kept from an earlier run, or {@code null}. */
  GmmLocation getCachedLocation();

  /** Starts delivering fixes. */
  void start2();

  /** Stops or restarts fixes as the source's state requires. */
  void resume();
}
