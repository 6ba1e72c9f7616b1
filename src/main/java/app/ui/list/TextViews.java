package app.ui.list;

import android.widget.TextView;

import listitem.ListItemBinder;

/** Sets a row's optional text: empty text hides the view. */
public final class TextViews {
  private TextViews() {
  }

  public static void setText(TextView view, CharSequence text) {
    ListItemBinder.bind(view, text);
  }
}
