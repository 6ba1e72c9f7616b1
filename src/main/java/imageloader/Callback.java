package imageloader;

/** Told that an image asked of a BatchSender has arrived and can be read with get(). */
public interface Callback {
  void onImageReady();
}
