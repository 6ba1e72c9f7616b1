package images;

import android.graphics.Bitmap;

/** An image asked of ImageLoader: its bitmap once loaded. */
public class ImageResult {
  private final String url;
  private volatile Bitmap bitmap;
  private volatile boolean done;

  ImageResult(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  /** Whether the image is there to draw. */
  public boolean isLoaded() {
    return bitmap != null;
  }

  /** Whether loading has ended, with the image or without it. */
  public boolean isDone() {
    return done;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /** 0 while loading, 1 when loading ended without an image, 2 when the image is there. */
  public int getState() {
    return bitmap != null ? 2 : done ? 1 : 0;
  }

  /** The image as a drawable (null until it is there). */
  public android.graphics.drawable.Drawable getDrawable() {
    return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(bitmap);
  }

  void finish(Bitmap loaded) {
    bitmap = loaded;
    done = true;
  }
}
