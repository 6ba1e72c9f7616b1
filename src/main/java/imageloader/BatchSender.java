package imageloader;

import com.google.googlenav.ui.ImageRequest;

import image.ContactPhotoSource;
import images.ImageLoader;
import images.ImageResult;
import images.RouteImageListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Images by address (ImageRequest), loaded through images.ImageLoader and kept as
 * ContactPhotoSource: contains tells whether one is kept, get gives it, request loads it and tells
 * the callback on the main thread once it is kept.
 */
public class BatchSender {
  private final Map<String, ContactPhotoSource> images = new HashMap<String, ContactPhotoSource>();

  public synchronized boolean contains(ImageRequest request) {
    return images.containsKey(request.getUrl());
  }

  public synchronized Object get(ImageRequest request) {
    return images.get(request.getUrl());
  }

  public void request(final ImageRequest request, final Callback callback) {
    RouteImageListener listener = new RouteImageListener() {
      @Override
      public void onImageLoaded(ImageResult result) {
        if (result.getBitmap() == null) {
          return;
        }
        synchronized (BatchSender.this) {
          images.put(request.getUrl(), new ContactPhotoSource(result.getBitmap()));
        }
        callback.onImageReady();
      }
    };
    // An image the loader already holds is answered at once, without the listener.
    ImageResult loaded = ImageLoader.getInstance().load(request.getUrl(), listener);
    if (loaded.isDone()) {
      listener.onImageLoaded(loaded);
    }
  }
}
