package geo;

/**
 * The map area that layer requests describe: its center and its width and height in world units.
 */
public interface LayerCallback {
  GeoPoint getCenter();

  int getWidth();

  int getHeight();
}
