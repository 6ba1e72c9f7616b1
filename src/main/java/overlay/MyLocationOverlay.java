package overlay;

/** The marker of the device's position on the map. */
public interface MyLocationOverlay {
  /** The marker's size on the screen, in pixels. */
  int getSize();
}
