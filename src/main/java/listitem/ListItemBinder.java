package listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import image.ContactPhotoSource;

/** Binds an optional value of a list row to its view: a missing value hides the view. */
public final class ListItemBinder {
  private ListItemBinder() {
  }

  public static void bind(TextView view, CharSequence text) {
    if (text == null || text.length() == 0) {
      view.setVisibility(View.GONE);
    } else {
      view.setText(text);
      view.setVisibility(View.VISIBLE);
    }
  }

  public static void bind(ImageView view, ContactPhotoSource image) {
    if (image == null || image.getBitmap() == null) {
      view.setVisibility(View.GONE);
    } else {
      view.setImageBitmap(image.getBitmap());
      view.setVisibility(View.VISIBLE);
    }
  }
}
