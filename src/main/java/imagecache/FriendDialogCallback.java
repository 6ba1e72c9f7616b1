package imagecache;

import app.ui.callbacks.Callback;
import com.google.googlenav.ui.DayOfWeekLabel;
import image.ContactPhotoSource;

import java.util.Vector;

/**
 * A cache of loaded images by key: the image, or null while it is not loaded. Photos not in it are
 * asked for with request; the callbacks added hear when asked-for photos have come.
 */
public interface FriendDialogCallback {
  ContactPhotoSource getCachedImage(DayOfWeekLabel key);

  void addCallback(Callback callback);

  void removeCallback(Callback callback);

  /** Loads the photos (loader.PhotoRequest each); callback hears when they are in the cache. */
  void request(Vector photos, Callback callback);
}
