package app.ui.list;

import android.view.View;
import android.widget.TextView;

import listitem.ListItemBinder;

/** Sets a row's optional text: empty text hides the view. */
public final class TextViews {
  private TextViews() {
  }

  public static void setText(TextView view, CharSequence text) {
    ListItemBinder.bind(view, text);
  }

  /** The same for the text view of the given id under parent. */
  public static void setTextOrHide(View parent, int id, CharSequence text) {
    setText((TextView) parent.findViewById(id), text);
  }
}
