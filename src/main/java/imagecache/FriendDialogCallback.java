package imagecache;

import com.google.googlenav.ui.DayOfWeekLabel;
import image.ContactPhotoSource;

/** A cache of loaded images by key: the image, or null while it is not loaded. */
public interface FriendDialogCallback {
  ContactPhotoSource getCachedImage(DayOfWeekLabel key);
}
