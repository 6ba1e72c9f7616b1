package suggest;

import android.graphics.Bitmap;

import image.ContactPhotoSource;

/**
 * The suggest fields' progress spinner: its frame keys, in order, and each key's image. No frame
 * art is in the app, so there are no keys and the spinner shows nothing.
 */
public class SuggestSourceValues {
  private final String keys;

  public SuggestSourceValues(String keys) {
    this.keys = keys;
  }

  public String getSpinnerKeys() {
    return keys;
  }

  /** The frame of a key: a plain one-pixel image. */
  public Object getImage(char key) {
    return new ContactPhotoSource(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
  }
}
