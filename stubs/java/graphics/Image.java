// Stand-in for the legacy 2D drawing backend's image (with graphics.GraphicsContext): an image that
// cards and layers show. On Android it is a bitmap, image.ContactPhotoSource.
package graphics;

public interface Image {
}
