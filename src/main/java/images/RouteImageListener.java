package images;

/** Told when an image that ImageLoader was asked for has been loaded (or failed). */
public interface RouteImageListener {
  void onImageLoaded(ImageResult result);
}
