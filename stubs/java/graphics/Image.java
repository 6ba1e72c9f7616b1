// Stand-in for the legacy 2D drawing backend's image (with graphics.GraphicsContext): an image that
// cards and layers show. On Android it is a bitmap, image.ContactPhotoSource.
package graphics;

public interface Image {
  /** Drawing onto the image, where it can be drawn on (a bitmap image), else null. */
  default GraphicsContext getGraphics() {
    return null;
  }
}
