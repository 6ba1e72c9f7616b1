package imagecache;

/** Told when images it shows have been loaded or changed. */
public interface ImageUpdateListener {
  void onImagesUpdated();
}
