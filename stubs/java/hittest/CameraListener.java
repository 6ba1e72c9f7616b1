// Stand-in for the map renderer: told when the map camera changes and when it comes to rest.
package hittest;

public interface CameraListener {
  void onCameraChanged(boolean isIdle, boolean positionChanged, boolean zoomChanged,
      int animationDurationMs, int cause);

  void onMapIdle();
}
