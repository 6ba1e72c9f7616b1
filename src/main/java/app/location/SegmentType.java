package app.location;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Map;

/**
 * The app's my-location facade, returned by {@link LocationProvider#getInstance()}.
 */
public interface SegmentType {
  /** Whether the app is online, so that providers are used. */
  boolean isEnabled();

  ProtoBuf getProto();

  String getActiveProviderName();

  ProtoBuf getActiveProto();

  boolean hasActiveProvider();

  /** {@link LocationStatus} of each provider, keyed by provider name. */
  Map getCachedPositions();

  boolean needsNetwork();

  boolean isReadyForUpdates();

  boolean isActiveProviderRecent();

  void onPause();

  void onResume();

  GmmLocation getBestLocation();

  void addListener(LocationUpdateListener listener);

  void removeListener(LocationUpdateListener listener);

  boolean isSettled();

  boolean isLocationStable();

  GmmLocation getLastLocation();

  /** The last location with its point shifted where needed. */
  GmmLocation getProcessedLocation();
}
