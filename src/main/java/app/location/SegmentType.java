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

  /** The location the map shows: {@link #getProcessedLocation()}. */
  GmmLocation getLocation();

  /** {@link #getLocation()} under the name the fix's readers use. */
  GmmLocation getFix();

  boolean hasLocation();

  /** Name of the active provider, "none" when there is none. */
  String getProvider();

  /** The active provider's fix extras, whose field 7 holds encoded cell records, or null. */
  ProtoBuf getCellProto();
}
