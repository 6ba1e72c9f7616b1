package batch;

import app.ui.callbacks.Callback;

import com.google.googlenav.ui.PlaceInfo;

import icons.PlaceIcon;
import images.ImageLoader;
import images.ImageResult;
import images.RouteImageListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache of place icons: an icon asked for is loaded (images.ImageLoader, by its key) and kept;
 * the asker's callback hears when it has arrived.
 */
public class BatchSender {
  private final Map<PlaceInfo, PlaceIcon> icons = new HashMap<PlaceInfo, PlaceIcon>();

  public synchronized boolean contains(PlaceInfo info) {
    return icons.containsKey(info);
  }

  public synchronized PlaceIcon get(PlaceInfo info) {
    return icons.get(info);
  }

  /** Loads the icon; the callback runs on the main thread once it is kept. */
  public void request(final PlaceInfo info, final Callback callback) {
    RouteImageListener listener = new RouteImageListener() {
      @Override
      public void onImageLoaded(ImageResult result) {
        synchronized (BatchSender.this) {
          icons.put(info, new PlaceIcon(result.getBitmap()));
        }
        callback.refreshData();
      }
    };
    // An icon the loader already holds is answered at once, without the listener.
    ImageResult loaded = ImageLoader.getInstance().load(info.getIconKey(), listener);
    if (loaded.isDone()) {
      listener.onImageLoaded(loaded);
    }
  }
}
