package mapstate;

/** Follows the map camera: told when it changes and when the map comes to rest. */
public interface MapStateListener {
  void onCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
      int animationDurationMs, int cause);

  void onMapIdle();
}
